/*
 * Reacts to a root shell command result. With selector 1 it shows a toast on the captured chat
 * manager fragment and picks the message by whether the command succeeded; other selectors do
 * nothing.
 */
package app.callbacks;

import androidx.fragment.app.Fragment;

import app.chatmanager.ChatManagerFragment;
import app.toast.ToastUtils;

import com.renvovik.watweaker.R;
import com.topjohnwu.superuser.Shell;

public final class ResultHandler implements Shell.ResultCallback {
    public final int semiConstantStart;
    public final Object ResponseBody;

    public ResultHandler(int i, Object obj) {
        this.semiConstantStart = i;
        this.ResponseBody = obj;
    }

    @Override
    public final void onResult(Shell.Result result) {
        switch (this.semiConstantStart) {
            case 1: {
                // requireContext throws if the fragment is no longer attached when the result
                // arrives.
                Fragment fragment = (ChatManagerFragment) this.ResponseBody;
                // Both outcomes use ToastUtils.error: success shows the maintenance string, and
                // failure shows the generic error string.
                if (result.isSuccess()) {
                    ToastUtils.error(fragment.requireContext(), fragment.getString(R.string.maintenance), 0).show();
                } else {
                    ToastUtils.error(fragment.requireContext(), fragment.getString(R.string.something_wrong), 0).show();
                }
                return;
            }
        }
    }

}
