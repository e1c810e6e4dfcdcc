/*
 * Holds one of three kinds of state in pool, chosen by the constructor, and each group of methods
 * works with its own kind. The int constructor builds an array that release and acquire treat as a
 * last-in, first-out stack, with size counting the filled slots. The no-argument constructor wraps
 * a read buffer for readVarLong, where size adds up the bytes consumed. The builder constructor
 * keeps an event builder and a byte count that logEvent sends on.
 */
package util;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.fa1;
import com.google.android.gms.internal.ads.fu;
import com.google.android.gms.internal.ads.g41;
import com.google.android.gms.internal.ads.k31;

import java.io.IOException;

import logs.LogUtils;

import tasks.TaskCallback;
import tasks.TaskResult;

public class ObjectPool implements InstancePool, TaskCallback {
    // pooled instances, a read buffer or an event builder, depending on the constructor
    public final Object pool;
    public int size;

    public ObjectPool(fu.b_2 builder, int byteSize) {
        this.pool = builder;
        this.size = byteSize;
    }

    public ObjectPool() {
        this.pool = new g41(8);
    }

    public ObjectPool(int maxPoolSize) {
        if (maxPoolSize <= 0)
            throw new IllegalArgumentException("The max pool size must be > 0");
        pool = new Object[maxPoolSize];
    }

    @Override
    public boolean release(Object instance) {
        // Duplicates are found by identity over the filled slots, so releasing the same object
        // twice throws instead of pooling it twice.
        if (isInPool(instance)) {
            throw new IllegalStateException("Already in the pool!");
        }
        if (this.size < ((Object[]) this.pool).length) {
            ((Object[]) this.pool)[this.size] = instance;
            size++;
            return true;
        }
        return false;
    }

    @Override
    public Object acquire() {
        Object instance;
        if (this.size > 0) {
            int lastPooledIndex = this.size - 1;
            instance = ((Object[]) this.pool)[lastPooledIndex];
            ((Object[]) this.pool)[lastPooledIndex] = null;
            this.size--;
        } else {
            instance = null;
        }
        return instance;
    }

    private boolean isInPool(Object instance) {
        for (int i = 0; i < this.size; i++) {
            if (((Object[]) this.pool)[i] == instance) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads a variable-length integer whose byte count is given by the leading zero bits of its first byte,
     * and adds the number of bytes read to {@link #size}.
     */
    public final long readVarLong(k31 input) throws IOException, InterruptedException {
        g41 buffer = (g41) this.pool;
        input.c((byte[]) buffer.c, 0, 1);
        int firstByte = ((byte[]) buffer.c)[0] & 0xFF;
        if (firstByte == 0) {
            // A zero first byte has no marker bit, so this returns Long.MIN_VALUE and leaves size
            // unchanged.
            return Long.MIN_VALUE;
        }

        int mask = 0x80;
        int length = 0;
        // Each leading zero bit adds one more byte: a first byte of 0x40 gives mask 0x40 and
        // length 1, so one byte follows and size grows by 2.
        while ((firstByte & mask) == 0) {
            mask >>= 1;
            length++;
        }
        // The marker bit is cleared, and the remaining low bits become the high bits of the value.
        long value = firstByte & ~mask;

        input.c((byte[]) buffer.c, 1, length);
        for (int i = 0; i < length; i++) {
            value = (((byte[]) buffer.c)[i + 1] & 0xFF) + (value << 8);
        }
        this.size = length + 1 + this.size;
        return value;
    }

    /**
     * Sends the built event through the client delivered by a successful task.
     */
    @Override
    public final Object logEvent(final TaskResult it) {
        fu.b_2 protoClass = (fu.b_2) pool;
        final int byteSize = size;
        final boolean success;
        if (it.succeeded()) {
            fa1 client = (fa1) it.result();
            byte[] array = ((fu) protoClass.b()).f();
            client.getClass();
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                if (client.b) {
                    client.a.K0(array);
                    client.a.d2(0);
                    client.a.E2(byteSize);
                    client.a.M4();
                    client.a.R4();
                }
            } catch (final RemoteException e) {
                LogUtils.warn("Clearcut log failed", e);
            }
            // A successful task reports true even when the remote call failed and was only logged.
            success = true;
        } else {
            success = false;
        }
        return success;
    }
}
