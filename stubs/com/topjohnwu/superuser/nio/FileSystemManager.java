// Stand-in for libsu's FileSystemManager (com.topjohnwu.superuser.nio), written for this build from
// the app's calls: libsu is not served here. getService() gives the one binder a RootService returns
// for file access; the app never opens the remote side, so the binder serves no calls of its own.
package com.topjohnwu.superuser.nio;

import android.os.Binder;
import android.os.IBinder;

public abstract class FileSystemManager {

    private static Binder service;

    public static synchronized IBinder getService() {
        if (service == null) {
            service = new Binder();
        }
        return service;
    }
}
