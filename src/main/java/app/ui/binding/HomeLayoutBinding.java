/*
 * Gives one typed holder to two different screens rooted in a LinearLayout. Each constructor maps
 * its own views onto the same seven fields, declared with broad types so either set fits.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textview.MaterialTextView;

public final class HomeLayoutBinding {
    public final View actionView;
    public final View adView;
    public final View appBar;
    public final ViewGroup container;
    public final LinearLayout root;
    public final View titleView;
    public final LinearLayout toggleGroup;

    /**
     * Ad-screen form: the toolbar lands in titleView and the video view in actionView.
     */
    public HomeLayoutBinding(LinearLayout linearLayout, AdView adView, AppBarLayout appBarLayout, FrameLayout frameLayout, LinearLayout linearLayout2, Toolbar toolbar, VideoView videoView) {
        this.root = linearLayout;
        this.adView = adView;
        this.appBar = appBarLayout;
        this.container = frameLayout;
        this.toggleGroup = linearLayout2;
        this.titleView = toolbar;
        this.actionView = videoView;
    }

    /**
     * List-screen form: field names follow the first form, so adView holds a button, appBar the
     * progress bar, container the RecyclerView and actionView the second button. Callers must know
     * which constructor built the instance before casting a field.
     */
    public HomeLayoutBinding(LinearLayout linearLayout, MaterialButtonToggleGroup materialButtonToggleGroup, MaterialButton materialButton, ContentLoadingProgressBar contentLoadingProgressBar, RecyclerView recyclerView, MaterialTextView materialTextView, MaterialButton materialButton2) {
        this.root = linearLayout;
        this.toggleGroup = materialButtonToggleGroup;
        this.adView = materialButton;
        this.appBar = contentLoadingProgressBar;
        this.container = recyclerView;
        this.titleView = materialTextView;
        this.actionView = materialButton2;
    }
}
