/*
 * Keeps typed references to the main screen's ad view, floating action button, coordinator layout
 * and toolbar.
 */
package app.ui.binding;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class MainScreenBinding {
    public final AdView adView;
    public final CoordinatorLayout coordinator;
    public final FloatingActionButton fab;
    public final Toolbar toolbar;

    /**
     * Both CoordinatorLayout parameters share a type; coordinator comes from the fourth argument,
     * so callers must keep the two in order.
     */
    public MainScreenBinding(CoordinatorLayout coordinatorLayout, AdView adView, FloatingActionButton fab, CoordinatorLayout coordinator, Toolbar toolbar) {
        this.adView = adView;
        this.fab = fab;
        this.coordinator = coordinator;
        this.toolbar = toolbar;
    }
}
