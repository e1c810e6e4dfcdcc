// Stand-in for libsu's RootService (com.topjohnwu.superuser.ipc), written for this build from the
// app's calls: libsu is not served here. Only the part the app uses: a Context whose subclass hands
// out its binder in onBind. (Launching it in a root process, libsu's bind(), is not called by the app.)
package com.topjohnwu.superuser.ipc;

import android.content.ContextWrapper;
import android.content.Intent;
import android.os.IBinder;

public abstract class RootService extends ContextWrapper {

    public RootService() {
        super(null);
    }

    public abstract IBinder onBind(Intent intent);
}
