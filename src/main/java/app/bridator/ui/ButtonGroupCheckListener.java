/*
 * Turns the checked button of a toggle group into the int preference "gif_provider". The button
 * bound as adView stores 1 and the one bound as actionView stores 0, both through
 * Utilities.applyPreference.
 */
package app.bridator.ui;

import android.content.Context;

import app.ui.binding.HomeLayoutBinding;
import com.renvovik.watweaker.utils.Utilities;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

public final class ButtonGroupCheckListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    public final TweaksFragment owner;

    public ButtonGroupCheckListener(TweaksFragment tweaksFragment) {
        this.owner = tweaksFragment;
    }

   
@Override
public final void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
    // The group also calls back when a button is unchecked; only the newly checked button may
    // write the preference.
    if (!isChecked) return;
    TweaksFragment tweaksFragment = this.owner;
    HomeLayoutBinding homeLayoutBinding = tweaksFragment.binding;
    // The fragment's binding must be set here, because checkNotNull throws when it is null.
    kotlin.jvm.internal.Intrinsics.checkNotNull(homeLayoutBinding);
    if (checkedId == ((MaterialButton) homeLayoutBinding.adView).getId()) {
        Utilities utilities = Utilities.INSTANCE;
        Context context = group.getContext();
        utilities.applyPreference(context, new String[]{"gif_provider"}, "int", 1, false, false);
        return;
    }
    HomeLayoutBinding currentBinding = tweaksFragment.binding;
    kotlin.jvm.internal.Intrinsics.checkNotNull(currentBinding);
    // A checked id that matches neither button leaves the preference unchanged.
    if (checkedId == ((MaterialButton) currentBinding.actionView).getId()) {
        Utilities utilitiesObject = Utilities.INSTANCE;
        Context groupContext = group.getContext();
        utilitiesObject.applyPreference(groupContext, new String[]{"gif_provider"}, "int", 0, false, false);
    }
} }
