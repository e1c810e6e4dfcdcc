package app.ui.binding;

import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;

public final class EditorLayoutBinding {
    public final AdView adView;
    public final RelativeLayout contentLayout;
    public final TextInputEditText inputField;
    public final FloatingActionButton fab;
    public final Toolbar toolbar;

    /**
     * The first layout is not stored; contentLayout comes from the third argument, and the input
     * field from the fourth.
     */
    public EditorLayoutBinding(RelativeLayout relativeLayout, AdView adView, RelativeLayout relativeLayout2, TextInputEditText textInputEditText, FloatingActionButton floatingActionButton, Toolbar toolbar) {
        this.adView = adView;
        this.contentLayout = relativeLayout2;
        this.inputField = textInputEditText;
        this.fab = floatingActionButton;
        this.toolbar = toolbar;
    }
}
