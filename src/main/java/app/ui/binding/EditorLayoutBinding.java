/*
 * Keeps typed references to an editing screen's ad view, root layout, text input, floating action
 * button and toolbar.
 */
package app.ui.binding;

import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;

public final class EditorLayoutBinding {
    public final AdView adView;
    public final RelativeLayout rootLayout;
    public final TextInputEditText reportInput;
    public final FloatingActionButton sendButton;
    public final Toolbar toolbar;

    /**
     * The first layout is not stored; rootLayout comes from the third argument, and the input
     * field from the fourth.
     */
    public EditorLayoutBinding(RelativeLayout relativeLayout, AdView adView, RelativeLayout relativeLayout2, TextInputEditText textInputEditText, FloatingActionButton floatingActionButton, Toolbar toolbar) {
        this.adView = adView;
        // Both RelativeLayout parameters share a type, so the compiler cannot catch them being
        // passed in swapped order.
        this.rootLayout = relativeLayout2;
        this.reportInput = textInputEditText;
        this.sendButton = floatingActionButton;
        this.toolbar = toolbar;
    }
}
