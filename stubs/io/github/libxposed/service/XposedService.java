// Stand-in for libxposed's XposedService interface, written for this build (called members only).
package io.github.libxposed.service;

import java.util.List;

public interface XposedService {
    interface OnScopeEventListener {
        void onScopeRequestApproved(String packageName);

        void onScopeRequestFailed(String packageName, String message);
    }

    void requestScope(List<String> packages, OnScopeEventListener callback);
}
