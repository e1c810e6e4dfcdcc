package app.callbacks;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;

import app.bridator.ui.XposedSettingsFragment;
import app.toast.ToastUtils;

public final class TaskRouter implements OnCompleteListener<Void>, TabLayoutMediator.TabConfigurationStrategy {
    public final Object payload;
    public final int kind;

    public TaskRouter(int i, Object obj) {
        this.kind = i;
        this.payload = obj;
    }

    /**
     * Kind picks the payload type: 1 splash screen, 3 debug settings, any other the Xposed
     * settings fragment.
     */
    @Override
    public void onComplete(@NonNull Task<Void> task) {
        switch (this.kind) {
            default:
                {
                    Fragment fragment = (XposedSettingsFragment) this.payload;
                    // Only success or failure is reported; the task result is not read.
                    if (!task.isSuccessful()) {
                        ToastUtils.error(fragment.requireContext(), fragment.getString(com.renvovik.watweaker.R.string.something_wrong), 0).show();
                    } else {
                        ToastUtils.success(fragment.requireContext(), fragment.getString(com.renvovik.watweaker.R.string.done), 0).show();
                    }
                    return;
                }
        }
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int i) {
        // Position i must exist in the payload list, otherwise get throws
        // IndexOutOfBoundsException.
        ArrayList list = (ArrayList) this.payload;
        tab.setText((CharSequence) list.get(i));
    }

}
