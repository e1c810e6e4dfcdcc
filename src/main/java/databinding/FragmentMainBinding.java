package databinding;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

/** Views of layout fragment_main: the root layout and its ComposeView (MainFragment finds them). */
public final class FragmentMainBinding {
    private final ConstraintLayout rootView;
    public final ConstraintLayout mainLayout;
    public final ComposeView composeView;

    public FragmentMainBinding(ConstraintLayout rootView, ConstraintLayout mainLayout, ComposeView composeView) {
        this.rootView = rootView;
        this.mainLayout = mainLayout;
        this.composeView = composeView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
