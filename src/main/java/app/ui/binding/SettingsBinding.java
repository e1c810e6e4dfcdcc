/*
 * View holder for the module settings tab. inflate creates the layout without attaching it, and
 * the constructor resolves each view once so XposedTweaksListFragment can wire its listeners
 * through the fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.renvovik.watweaker.R;

/** Views of layout fragment_xposed_tweaks_list (the Xposed tab). */
public final class SettingsBinding {
    private final View root;
    public final ImageView icon;
    public final MaterialSwitch moduleSwitch;
    public final MaterialButton chatTweaksButton;
    public final MaterialButton othersTweaksButton;
    public final MaterialButton hiddenFeaturesButton;
    public final MaterialButton backupButton;
    public final MaterialButton restoreButton;

    /**
     * Every lookup happens once here; an ID missing from the layout leaves that field null.
     */
    private SettingsBinding(View root) {
        this.root = root;
        icon = root.findViewById(R.id.icon);
        moduleSwitch = root.findViewById(R.id.module_switch);
        chatTweaksButton = root.findViewById(R.id.chat_tweaks_button);
        othersTweaksButton = root.findViewById(R.id.others_tweaks_button);
        hiddenFeaturesButton = root.findViewById(R.id.hidden_features_button);
        backupButton = root.findViewById(R.id.backup_button);
        restoreButton = root.findViewById(R.id.restore_button);
    }

    public View getRoot() {
        return root;
    }

    public static SettingsBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // parent supplies layout params for the root, while attachToRoot false leaves attaching to
        // the fragment framework, which adds the view onCreateView returns.
        return new SettingsBinding(inflater.inflate(R.layout.fragment_xposed_tweaks_list, parent, false));
    }
}
