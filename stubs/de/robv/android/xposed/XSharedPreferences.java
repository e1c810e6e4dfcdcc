// Stand-in for the Xposed framework API (not served): read-only preferences of another app, read
// from that app's shared-preferences XML file (<data dir>/shared_prefs/<name>.xml).
package de.robv.android.xposed;

import android.app.AndroidAppHelper;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Environment;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Loads the file synchronously, at construction and on each reload, where Xposed loads it on a
 * background thread and makes getters wait for it.
 */
public final class XSharedPreferences implements SharedPreferences {
    private final File file;
    private Map<String, Object> map = Collections.emptyMap();

    public XSharedPreferences(String packageName, String prefFileName) {
        this.file = new File(dataDir(packageName), "shared_prefs/" + prefFileName + ".xml");
        reload();
    }

    /** The package's data directory as the package manager gives it, else the platform's layout. */
    private static File dataDir(String packageName) {
        try {
            Application application = AndroidAppHelper.currentApplication();
            if (application != null) {
                return new File(application.getPackageManager().getApplicationInfo(packageName, 0).dataDir);
            }
        } catch (Exception ignored) {
        }
        return new File(Environment.getDataDirectory(), "data/" + packageName);
    }

    /** Makes the file readable by every user (the target app reads it from another uid). */
    public boolean makeWorldReadable() {
        // Xposed first returns false when it has no direct access to other apps' data files; this
        // only checks that the file exists before changing its mode.
        return file.exists() && file.setReadable(true, false);
    }

    /** Rereads the file; a missing or unreadable file gives no values. */
    public synchronized void reload() {
        // Rereads the file on every call, where Xposed rereads it only when the file has changed
        // since the last load.
        Map<String, Object> values = new HashMap<>();
        if (file.canRead()) {
            try {
                Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
                NodeList entries = root.getChildNodes();
                for (int i = 0; i < entries.getLength(); i++) {
                    if (entries.item(i).getNodeType() != Node.ELEMENT_NODE) continue;
                    Element entry = (Element) entries.item(i);
                    String name = entry.getAttribute("name");
                    String value = entry.getAttribute("value");
                    switch (entry.getTagName()) {
                        case "boolean": values.put(name, Boolean.parseBoolean(value)); break;
                        case "int": values.put(name, Integer.parseInt(value)); break;
                        case "long": values.put(name, Long.parseLong(value)); break;
                        case "float": values.put(name, Float.parseFloat(value)); break;
                        case "string": values.put(name, entry.getTextContent()); break;
                        case "set":
                            Set<String> set = new HashSet<>();
                            NodeList items = entry.getElementsByTagName("string");
                            for (int j = 0; j < items.getLength(); j++) set.add(items.item(j).getTextContent());
                            values.put(name, set);
                            break;
                        default: break;
                    }
                }
            } catch (Exception e) {
                XposedBridge.log("XSharedPreferences: cannot read " + file + ": " + e);
                values.clear();
            }
        }
        map = values;
    }

    @Override
    public synchronized Map<String, ?> getAll() {
        return new HashMap<>(map);
    }

    @Override
    public synchronized String getString(String key, String defValue) {
        // In this and the other typed getters, a value stored under another type gives the default
        // here, where Xposed casts the value and throws ClassCastException.
        Object v = map.get(key);
        return v instanceof String ? (String) v : defValue;
    }

    @SuppressWarnings("unchecked")
    @Override
    public synchronized Set<String> getStringSet(String key, Set<String> defValues) {
        Object v = map.get(key);
        return v instanceof Set ? (Set<String>) v : defValues;
    }

    @Override
    public synchronized int getInt(String key, int defValue) {
        Object v = map.get(key);
        return v instanceof Integer ? (Integer) v : defValue;
    }

    @Override
    public synchronized long getLong(String key, long defValue) {
        Object v = map.get(key);
        return v instanceof Long ? (Long) v : defValue;
    }

    @Override
    public synchronized float getFloat(String key, float defValue) {
        Object v = map.get(key);
        return v instanceof Float ? (Float) v : defValue;
    }

    @Override
    public synchronized boolean getBoolean(String key, boolean defValue) {
        Object v = map.get(key);
        return v instanceof Boolean ? (Boolean) v : defValue;
    }

    @Override
    public synchronized boolean contains(String key) {
        return map.containsKey(key);
    }

    /** Read-only: only the owning app writes the file. */
    @Override
    public Editor edit() {
        throw new UnsupportedOperationException("read-only implementation");
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        throw new UnsupportedOperationException("listeners are not supported in this implementation");
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        throw new UnsupportedOperationException("listeners are not supported in this implementation");
    }
}
