// Stand-in for the Xposed framework API (not served): the module's own resources inside the target
// process. The host runs the module's APK as the loaded application, so the module's resources are
// read through the assets already loaded; the APK path must exist.
package android.content.res;

import java.io.File;

public class XModuleResources extends Resources {
    private XModuleResources(AssetManager assets, XResources origRes) {
        super(assets, origRes.getDisplayMetrics(), origRes.getConfiguration());
    }

    public static XModuleResources createInstance(String path, XResources origRes) {
        if (path == null || !new File(path).isFile()) {
            throw new IllegalArgumentException("module APK not found: " + path);
        }
        return new XModuleResources(origRes.getAssets(), origRes);
    }

    /** A replacement value that makes the target read this module resource. */
    public XResForwarder fwd(int id) {
        return new XResForwarder(this, id);
    }
}
