package com.renvovik.watweaker.service;

import android.content.Intent;
import android.os.IBinder;

import com.topjohnwu.superuser.ipc.RootService;
import com.topjohnwu.superuser.nio.FileSystemManager;

public final class RootFileSystemService extends RootService {
    public static final int stability = 8;

    public RootFileSystemService() {
        super();
    }

    @Override
    public IBinder onBind(Intent intent) {
        IBinder binder;
        // One binder is created on first bind and shared by every later bind; FileSystemManager's
        // lock keeps concurrent binds from creating two.
        binder = FileSystemManager.getService();
        return binder;
    }
}
