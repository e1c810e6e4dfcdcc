// Stand-in for the Xposed framework API (not served): a replacement value that reads a resource of
// another Resources object (the module's).
package android.content.res;

public class XResForwarder {
    private final Resources res;
    private final int id;

    public XResForwarder(Resources res, int id) {
        this.res = res;
        this.id = id;
    }

    public Resources getResources() {
        return res;
    }

    public int getId() {
        return id;
    }
}
