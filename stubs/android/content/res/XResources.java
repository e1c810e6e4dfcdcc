// Stand-in for the Xposed framework API (not served): the target app's resources with replacements
// (colours, dimensions, drawables, resources added from the module) and layout hooks. The host
// builds one over a base Resources; names resolve through getIdentifier.
package android.content.res;

import android.graphics.drawable.Drawable;
import android.view.View;

import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.callbacks.XC_LayoutInflated;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class XResources extends Resources {
    private final Map<Integer, Object> replacements = new LinkedHashMap<>();
    private final Map<Integer, List<XC_LayoutInflated>> layoutHooks = new LinkedHashMap<>();

    public XResources(Resources base) {
        super(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration());
    }

    /** Creates a drawable in place of a replaced one, when the target loads it. */
    public static abstract class DrawableLoader {
        public DrawableLoader() {
        }

        public abstract Drawable newDrawable(XResources res, int id) throws Throwable;
    }

    private int idOf(String pkg, String type, String name) {
        int id = getIdentifier(name, type, pkg);
        if (id == 0) throw new NotFoundException(pkg + ":" + type + "/" + name);
        return id;
    }

    /** Makes a module resource readable through these resources; returns its id here. */
    public int addResource(Resources res, int id) {
        synchronized (replacements) {
            replacements.put(id, new XResForwarder(res, id));
        }
        return id;
    }

    /** replacement: an Integer (colour / int), an XResForwarder or a DrawableLoader. */
    public void setReplacement(String pkg, String type, String name, Object replacement) {
        int id = idOf(pkg, type, name);
        synchronized (replacements) {
            replacements.put(id, replacement);
        }
    }

    public void hookLayout(String pkg, String type, String name, XC_LayoutInflated callback) {
        hookLayout(idOf(pkg, type, name), callback);
    }

    public void hookLayout(int id, XC_LayoutInflated callback) {
        synchronized (layoutHooks) {
            layoutHooks.computeIfAbsent(id, k -> new ArrayList<>()).add(callback);
        }
    }

    /** The host's view: replacements by id. */
    public Map<Integer, Object> replacements() {
        synchronized (replacements) {
            return new LinkedHashMap<>(replacements);
        }
    }

    /** The host's view: layout hooks by layout id. */
    public Map<Integer, List<XC_LayoutInflated>> layoutHooks() {
        synchronized (layoutHooks) {
            return new LinkedHashMap<>(layoutHooks);
        }
    }

    /**
     * What the framework does after the target inflates layout id into view: runs its layout hooks
     * in order; a hook that throws is logged and the rest still run.
     */
    public View callLayoutHooks(int id, View view) {
        List<XC_LayoutInflated> callbacks;
        synchronized (layoutHooks) {
            callbacks = new ArrayList<>(layoutHooks.getOrDefault(id, new ArrayList<>()));
        }
        for (XC_LayoutInflated callback : callbacks) {
            XC_LayoutInflated.LayoutInflatedParam param = new XC_LayoutInflated.LayoutInflatedParam();
            param.view = view;
            param.res = this;
            try {
                callback.handleLayoutInflated(param);
            } catch (Throwable t) {
                XposedBridge.log("layout hook on " + id + " threw " + t);
            }
        }
        return view;
    }

    private Object replacement(int id) {
        synchronized (replacements) {
            return replacements.get(id);
        }
    }

    @Override
    public int getColor(int id) throws NotFoundException {
        return getColor(id, null);
    }

    @Override
    public int getColor(int id, Theme theme) throws NotFoundException {
        Object r = replacement(id);
        if (r instanceof Integer) return (Integer) r;
        if (r instanceof XResForwarder) return ((XResForwarder) r).getResources().getColor(((XResForwarder) r).getId(), theme);
        return super.getColor(id, theme);
    }

    @Override
    public float getDimension(int id) throws NotFoundException {
        Object r = replacement(id);
        if (r instanceof XResForwarder) return ((XResForwarder) r).getResources().getDimension(((XResForwarder) r).getId());
        return super.getDimension(id);
    }

    @Override
    public int getDimensionPixelSize(int id) throws NotFoundException {
        Object r = replacement(id);
        if (r instanceof XResForwarder) return ((XResForwarder) r).getResources().getDimensionPixelSize(((XResForwarder) r).getId());
        return super.getDimensionPixelSize(id);
    }

    @Override
    public Drawable getDrawable(int id) throws NotFoundException {
        return getDrawable(id, null);
    }

    @Override
    public Drawable getDrawable(int id, Theme theme) throws NotFoundException {
        Object r = replacement(id);
        if (r instanceof DrawableLoader) {
            try {
                return ((DrawableLoader) r).newDrawable(this, id);
            } catch (Throwable t) {
                XposedBridge.log("drawable loader for " + id + " threw " + t);
            }
        }
        if (r instanceof XResForwarder) return ((XResForwarder) r).getResources().getDrawable(((XResForwarder) r).getId(), theme);
        return super.getDrawable(id, theme);
    }
}
