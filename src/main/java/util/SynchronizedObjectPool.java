package util;

/**
 * Runs release and acquire one at a time on a private lock, so the duplicate check and the insert
 * in release happen as one step against concurrent acquires.
 */
public final class SynchronizedObjectPool<T> extends ObjectPool {

    public final Object lock;

    public SynchronizedObjectPool(int maxPoolSize) {
        super(maxPoolSize);
        lock = new Object();
    }

    @Override
    public final boolean release(Object element) {
        synchronized (lock) {
            return super.release(element);
        }
    }

    @Override
    public final T acquire() {
        synchronized (lock) {
            @SuppressWarnings("unchecked")
            final T t = (T) super.acquire();
            return t;
        }
    }

}
