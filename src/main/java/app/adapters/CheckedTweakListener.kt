/*
 * Applies a root tweak preference when a switch is toggled, reading the RootTweaks model from the
 * button's tag: checking writes propValue and unchecking writes defaultValue, both under the same
 * propName and propType.
 */
package app.adapters

import android.widget.CompoundButton

import com.renvovik.watweaker.model.RootTweaks
import com.renvovik.watweaker.utils.Utilities

class CheckedTweakListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        // A null tag or a tag of any other type makes this cast throw, so the switch must be
        // tagged before the user can toggle it.
        val tweaks = buttonView.tag as RootTweaks
        if (isChecked) {
            // isLight == true turns a null flag into false.
            Utilities.applyPreference(
                buttonView.context,
                arrayOf(tweaks.propName),
                tweaks.propType,
                tweaks.propValue,
                tweaks.isLight == true
            )
        } else {
            Utilities.applyPreference(
                buttonView.context,
                arrayOf(tweaks.propName),
                tweaks.propType,
                tweaks.defaultValue,
                tweaks.isLight == true
            )
        }
    }
}
