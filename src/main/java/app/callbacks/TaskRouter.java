/*
 * Routes task completions and tab setup by kind and payload. Kind 3 treats the payload as the
 * debug settings screen and shows the token result in its fcm_token preference. Any other kind
 * treats the payload as the Xposed settings screen and shows a success or error toast. Tab setup
 * uses the payload as the list of tab titles.
 */
package app.callbacks;

import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;

import app.bridator.ui.XposedSettingsFragment;
import com.renvovik.watweaker.fragment.DebugSettingsFragment;
import app.toast.ToastUtils;

public final class TaskRouter implements OnCompleteListener<Void>, TabLayoutMediator.TabConfigurationStrategy {
    public final Object payload;
    public final int kind;

    public TaskRouter(int i, Object obj) {
        this.kind = i;
        this.payload = obj;
    }

    @Override
    public void onComplete(@NonNull Task task) {
        switch (this.kind) {
            case 3:
                DebugSettingsFragment debugSettingsFragment = (DebugSettingsFragment) this.payload;
                // On success the task result is cast to CharSequence for the summary; on failure
                // the summary reads Unknown. If the preference is absent, nothing changes.
                if (task.isSuccessful()) {
                    Preference g = debugSettingsFragment.findPreference("fcm_token");
                    if (g != null) {
                        g.setSummary((CharSequence) task.getResult());
                        return;
                    }
                    return;
                }
                Preference g2 = debugSettingsFragment.findPreference("fcm_token");
                if (g2 != null) {
                    g2.setSummary("Unknown");
                    return;
                }
                return;
            default:
                {
                    Fragment fragment = (XposedSettingsFragment) this.payload;
                    if (!task.isSuccessful()) {
                        // requireContext throws if the fragment is no longer attached when the
                        // task finishes.
                        ToastUtils.error(fragment.requireContext(), fragment.getString(com.renvovik.watweaker.R.string.something_wrong), Toast.LENGTH_SHORT).show();
                    } else {
                        ToastUtils.success(fragment.requireContext(), fragment.getString(com.renvovik.watweaker.R.string.done), Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
        }
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int i) {
        ArrayList list = (ArrayList) this.payload;
        // Position i must be a valid index, so the list needs an entry for every tab, or get
        // throws IndexOutOfBoundsException.
        tab.setText((CharSequence) list.get(i));
    }

}
