// Stand-in for the Xposed framework API (not served): the resources callback's parameters.
package de.robv.android.xposed.callbacks;

import android.content.res.XResources;

public final class XC_InitPackageResources {
    private XC_InitPackageResources() {
    }

    public static final class InitPackageResourcesParam {
        public String packageName;
        public XResources res;
    }
}
