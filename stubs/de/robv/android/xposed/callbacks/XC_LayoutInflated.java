// Stand-in for the Xposed framework API (not served): a callback run after a hooked layout is inflated.
package de.robv.android.xposed.callbacks;

import android.content.res.XResources;
import android.view.View;

public abstract class XC_LayoutInflated {
    public XC_LayoutInflated() {
    }

    public abstract void handleLayoutInflated(LayoutInflatedParam liparam) throws Throwable;

    public static final class LayoutInflatedParam {
        /** The inflated layout's root view. */
        public View view;
        public XResources res;
    }
}
