/*
 * Groups the title text, switch and subtitle text of one row so they can be reached together.
 */
package app.ui.binding;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textview.MaterialTextView;

public final class SwitchRowBinding {
    public final MaterialTextView subtitleText;
    public final MaterialSwitch toggleSwitch;
    public final MaterialTextView titleText;

    /**
     * Title and subtitle share a type, so passing them in swapped order compiles but binds the
     * wrong view.
     */
    public SwitchRowBinding(MaterialTextView titleText, MaterialSwitch toggleSwitch, MaterialTextView subtitleText) {
        this.titleText = titleText;
        this.toggleSwitch = toggleSwitch;
        this.subtitleText = subtitleText;
    }
}
