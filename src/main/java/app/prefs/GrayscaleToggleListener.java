/*
 * Keeps the binding's icon and the enable_module preference in step with a compound button.
 * Checking it shows the icon in colour and stores true; unchecking it greys the icon and stores
 * false. Each branch reads owner.binding anew and throws if it is null.
 */
package app.prefs;

import android.content.SharedPreferences;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.CompoundButton;

import app.ui.binding.SettingsBinding;

public final class GrayscaleToggleListener implements CompoundButton.OnCheckedChangeListener {
  public final XposedTweaksListFragment owner;

  public GrayscaleToggleListener(XposedTweaksListFragment owner) {
    this.owner = owner;
  }

  @Override public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    XposedTweaksListFragment owner = this.owner;
    if (isChecked) {
      SettingsBinding binding = owner.binding;
      kotlin.jvm.internal.Intrinsics.checkNotNull(binding);
      // Removing the filter undoes the greyscale set by the other branch; postInvalidate queues
      // the redraw and may be called from any thread.
      binding.icon.getDrawable().clearColorFilter();
      SettingsBinding binding2 = owner.binding;
      kotlin.jvm.internal.Intrinsics.checkNotNull(binding2);
      binding2.icon.postInvalidate();
      SharedPreferences preferences = owner.getXposedPreferences();
      SharedPreferences.Editor editor = preferences.edit();
      editor.putBoolean("enable_module", true);
      // apply() updates the in-memory preferences at once and writes to disk in the background
      // without reporting errors.
      editor.apply();
    } else {
      SettingsBinding binding = owner.binding;
      kotlin.jvm.internal.Intrinsics.checkNotNull(binding);
      Drawable drawable = binding.icon.getDrawable();
      ColorMatrix matrix = new ColorMatrix();
      // Saturation 0 maps every pixel to its grey level while keeping alpha.
      matrix.setSaturation(0.0F);
      ColorFilter filter = new ColorMatrixColorFilter(matrix);
      drawable.setColorFilter(filter);
      SettingsBinding binding2 = owner.binding;
      kotlin.jvm.internal.Intrinsics.checkNotNull(binding2);
      binding2.icon.postInvalidate();
      SharedPreferences preferences = owner.getXposedPreferences();
      SharedPreferences.Editor editor = preferences.edit();
      editor.putBoolean("enable_module", false);
      editor.apply();
    }
  }
}
