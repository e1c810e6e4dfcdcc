package app.core;

import com.topjohnwu.superuser.Shell;

/**
 * One class serves several callback interfaces; the shell-result one ignores kind. (The library
 * callbacks, where kind picks what apply() does, are kept in outside/app/core/CacheCallbacks.java.)
 */
public final class CacheCallbacks implements Shell.ResultCallback {
    public final int kind;

    public CacheCallbacks(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onResult(Shell.Result result) {
        // The result is only queried; nothing is done with it.
        result.isSuccess();
    }
}
