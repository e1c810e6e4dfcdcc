/*
 * Runs one of two UI follow-ups chosen by taskType, using a target and payload fixed at
 * construction. Type 1 ends a tab's refresh and shows an error toast, and type 2 shows a success
 * toast on an activity. Any other type does nothing.
 */
package tasks;

import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.renvovik.watweaker.R;

import app.bridator.ui.CustomizationTabFragment;
import app.bridator.ui.XposedSettingsFragment;

import java.io.IOException;

import app.toast.ToastUtils;

public final class TaskRunner implements Runnable {

    public final int taskType;
    public final Object target, payload;
    public TaskRunner(Object target, int taskType, Object payload) {
        this.taskType = taskType;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        Object payload = this.payload;
        Object target = this.target;
        switch (taskType) {
            case 1: {
                CustomizationTabFragment tab = (CustomizationTabFragment) target;
                // Throws ClassCastException unless the payload is null or an IOException.
                IOException e = (IOException) payload;

                tab.refreshing.setValue(false);


                // requireContext throws IllegalStateException if the fragment is not attached.
                ToastUtils.error(tab.requireContext(), tab.getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                break;
            } case 2: {
                FragmentActivity activity = (FragmentActivity) target;
                // The text comes from the fragment, but the toast is shown on the activity.
                Fragment fragment = (XposedSettingsFragment) payload;
                ToastUtils.success(activity, fragment.getString(R.string.done), Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }
}
