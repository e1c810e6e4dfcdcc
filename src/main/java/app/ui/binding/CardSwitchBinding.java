package app.ui.binding;

import android.view.View;

/** Views of layout item_root_tweaks_checkbox_v2: the card (root and holder view) and its switch row. */
public final class CardSwitchBinding {
    public final View root;
    public final View cardView;
    public final View child;

    public CardSwitchBinding(View root, View cardView, View child) {
        this.root = root;
        this.cardView = cardView;
        this.child = child;
    }
}
