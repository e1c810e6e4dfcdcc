/*
 * Holds direct references to the views of one FrameLayout-rooted layout: three main text views, a
 * top and a bottom divider, and three caption text views, so callers can reach them without
 * repeated lookups.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class DetailLayoutBinding {
    public final TextView captionOne;
    public final TextView captionThree;
    public final TextView captionTwo;
    public final View dividerBottom;
    public final View dividerTop;
    public final FrameLayout frame;
    public final TextView primaryText;
    public final TextView secondaryText;
    public final TextView tertiaryText;

    /**
     * Arguments map in order to frame, the three main texts, the top and then bottom divider, and
     * captions one to three; swapping two TextViews still compiles but wires the wrong view.
     */
    public DetailLayoutBinding(FrameLayout frameLayout, TextView textView, TextView textView2, TextView textView3, View view, View view2, TextView textView4, TextView textView5, TextView textView6) {
        this.frame = frameLayout;
        this.primaryText = textView;
        this.secondaryText = textView2;
        this.tertiaryText = textView3;
        this.dividerTop = view;
        this.dividerBottom = view2;
        this.captionOne = textView4;
        this.captionTwo = textView5;
        this.captionThree = textView6;
    }
}
