/*
 * Looks up the views of the information layout once, right after inflation, and exposes them as
 * final fields. The constructor is private, so inflate is the only way to build the binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.renvovik.watweaker.R;

/** Views of layout fragment_information: the version line, the buttons and the snackbar's parent. */
public final class FragmentInformationBinding {
    public final View root;
    public final View snackbarParent;
    public final TextView appVersion;
    public final Button checkUpdateButton;
    public final Button supportButton;
    public final Button oldVersionsButton;
    public final Button feedbackButton;
    public final Button clearUpdatesButton;

    /**
     * findViewById returns null for an id the layout lacks, so such a field would be null here and
     * would only fail on first use.
     */
    private FragmentInformationBinding(View root) {
        this.root = root;
        snackbarParent = root.findViewById(R.id.snackbar_parent);
        appVersion = root.findViewById(R.id.app_version);
        checkUpdateButton = root.findViewById(R.id.check_update_button);
        supportButton = root.findViewById(R.id.support_button);
        oldVersionsButton = root.findViewById(R.id.old_versions_button);
        feedbackButton = root.findViewById(R.id.feedback_button);
        clearUpdatesButton = root.findViewById(R.id.clear_updates_button);
    }

    public View getRoot() {
        return root;
    }

    /**
     * Inflates the layout unattached (false), so the container only gives layout parameters and
     * the caller adds the root itself.
     */
    public static FragmentInformationBinding inflate(LayoutInflater inflater, ViewGroup container) {
        return new FragmentInformationBinding(inflater.inflate(R.layout.fragment_information, container, false));
    }
}
