/*
 * Tracks on the owner whether the animation's progress is exactly 1.
 */
package progress;

import animation.KeyframeAnimation;

public final class ProgressListener implements KeyframeAnimation.Listener {
    public final ProgressContent owner;
    public ProgressListener(ProgressContent owner) {
        this.owner = owner;
    }
    @Override
    public final void onProgressChanged() {
        ProgressContent owner = this.owner;
        boolean isStarted = owner.animation.getProgress() == ((float) 1);
        // The drawable is invalidated only when that state flips, not on every progress change.
        if (isStarted != owner.finished) {
            owner.finished = isStarted;
            owner.drawable.invalidateSelf();
        }
    }
}
