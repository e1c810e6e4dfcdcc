package com.renvovik.watweaker.service;

import android.content.Intent;
import android.os.IBinder;

import o.hf3;
import o.le4;
import o.wi1;

public final class RootFileSystemService extends le4 {
    public static final int stability = 8;

    public RootFileSystemService() {
        super(null);
    }

    @Override
    public IBinder g(Intent intent) {
        wi1 binder;
        // One binder is created on first bind and shared by every later bind; the class lock keeps
        // concurrent binds from creating two.
        synchronized (hf3.class) {
            if (hf3.b == null) {
                hf3.b = new wi1();
            }
            binder = hf3.b;
        }
        return binder;
    }
}
