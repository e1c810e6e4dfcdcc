/*
 * Maps an input to its exponent-th root, clamping negative inputs to zero so Math.pow never gets a
 * negative base.
 */
package app.callbacks;

public final class InversePowerFunction implements CustomizationsIconHolder {
    public final double exponent;

    public InversePowerFunction(double d) {
        this.exponent = d;
    }

    @Override
    public final double applyCurve(double x) {
        if (x < 0.0d) {
            x = 0.0d;
        }
        return Math.pow(x, 1.0d / this.exponent);
    }
}
