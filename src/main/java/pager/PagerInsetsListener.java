/*
 * Spreads window insets across a ViewPager's children. The listened view applies the insets first.
 * Unless they are consumed, every child then receives the same insets, and the result reports, per
 * side, the smallest inset among the applied value and all children.
 */
package pager;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import insets.InsetsListener;
import insets.ViewInsetsDispatcher;
import insets.WindowInsetsData;

public final class PagerInsetsListener implements InsetsListener {
    public final ViewPager viewPager;
    /**
     * Scratch rectangle reused on each call; all four sides are overwritten before they are read.
     */
    public final Rect tempRect = new Rect();
    public PagerInsetsListener(ViewPager viewPager) {
        this.viewPager = viewPager;
    }
    @Override
    public final WindowInsetsData onApplyWindowInsets(View view, WindowInsetsData insets) {
        WindowInsetsData applied = ViewInsetsDispatcher.applyInsets(view, insets);
        // Consumed insets are returned unchanged and never reach the children.
        if (applied.impl.isConsumed()) {
            return applied;
        }

        int l = applied.getLeftInset();
        Rect rect = tempRect;
        rect.left = l;
        rect.top = applied.getTopInset();
        rect.right = applied.getRightInset();
        rect.bottom = applied.getBottomInset();

        ViewGroup vp = viewPager;
        for (int i = 0, count = vp.getChildCount(); i < count; ++i) {
            WindowInsetsData childInsets = ViewInsetsDispatcher.dispatchInsets(vp.getChildAt(i), applied);
            // Each side keeps its minimum, so a top of 50 with children returning 50 and 0 ends as
            // 0.
            rect.left = Math.min(childInsets.getLeftInset(), rect.left);
            rect.top = Math.min(childInsets.getTopInset(), rect.top);
            rect.right = Math.min(childInsets.getRightInset(), rect.right);
            rect.bottom = Math.min(childInsets.getBottomInset(), rect.bottom);
        }
        // With no children the rectangle still holds the applied insets.
        return applied.replaceInsets(rect.left, rect.top, rect.right, rect.bottom);
    }
}
