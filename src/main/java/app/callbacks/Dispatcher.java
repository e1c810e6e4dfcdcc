package app.callbacks;

import com.renvovik.watweaker.utils.Utilities;
import com.topjohnwu.superuser.Shell;

public final class Dispatcher implements Shell.ResultCallback {
    public final int kind;

    public Dispatcher(int i) {
        this.kind = i;
    }

    @Override
    public final void onResult(Shell.Result result) {
        Utilities utilities = Utilities.INSTANCE;
        // The outcome is only inspected; nothing else is done with it.
        boolean success = result.isSuccess();
        String tag = Utilities.TAG;
    }
}
