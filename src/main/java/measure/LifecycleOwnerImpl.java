/*
 * Implements o_2 so that d() returns the single StaticLifecycle.INSTANCE on every call.
 */
package measure;

public final class LifecycleOwnerImpl implements androidx.lifecycle.o_2 {
    @Override
    public final androidx.lifecycle.i_2 d() {
        return StaticLifecycle.INSTANCE;
    }
}
