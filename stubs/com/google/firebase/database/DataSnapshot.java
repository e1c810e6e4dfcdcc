// Stand-in for firebase-database's DataSnapshot (library not served here): one node of the
// local JSON document. getValue(Class) maps an object node onto a model class the way the
// database does: no-arg constructor, then each key through its setter or field; unknown keys
// are logged unless the class carries @IgnoreExtraProperties; a JSON array is a node whose
// children are keyed "0", "1", ...
package com.google.firebase.database;

import android.util.Log;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private static final String TAG = "DataSnapshot";

    private final String key;
    private final JsonElement node;

    DataSnapshot(String key, JsonElement node) {
        this.key = key;
        this.node = node == null || node.isJsonNull() ? null : node;
    }

    public String getKey() {
        return key;
    }

    public boolean exists() {
        return node != null;
    }

    public boolean hasChildren() {
        return getChildrenCount() > 0;
    }

    public long getChildrenCount() {
        if (node == null) return 0;
        if (node.isJsonObject()) return node.getAsJsonObject().size();
        if (node.isJsonArray()) return node.getAsJsonArray().size();
        return 0;
    }

    public DataSnapshot child(String path) {
        JsonElement at = node;
        String name = null;
        for (String part : DatabaseReference.normalize(path).split("/")) {
            name = part;
            at = childNode(at, part);
        }
        return new DataSnapshot(name, at);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> list = new ArrayList<>();
        if (node != null && node.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : node.getAsJsonObject().entrySet()) {
                list.add(new DataSnapshot(e.getKey(), e.getValue()));
            }
        } else if (node != null && node.isJsonArray()) {
            JsonArray array = node.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                list.add(new DataSnapshot(String.valueOf(i), array.get(i)));
            }
        }
        return list;
    }

    public Object getValue() {
        return convert(node, Object.class);
    }

    public <T> T getValue(Class<T> valueType) {
        @SuppressWarnings("unchecked")
        T value = (T) convert(node, valueType);
        return value;
    }

    private static JsonElement childNode(JsonElement at, String name) {
        if (at == null) return null;
        if (at.isJsonObject()) return at.getAsJsonObject().get(name);
        if (at.isJsonArray()) {
            try {
                int i = Integer.parseInt(name);
                JsonArray array = at.getAsJsonArray();
                return i >= 0 && i < array.size() ? array.get(i) : null;
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    private static Object convert(JsonElement n, Type type) {
        if (n == null || n.isJsonNull()) return null;
        Class<?> raw = rawClass(type);
        // An object node comes back as a Map even when its keys are "0", "1", ...; Firebase
        // returns a List for such array-like keys.
        if (raw == Object.class) return natural(n);
        if (n.isJsonPrimitive()) return primitive(n.getAsJsonPrimitive(), raw);
        if (Map.class.isAssignableFrom(raw)) {
            Type valueType = type instanceof ParameterizedType
                    ? ((ParameterizedType) type).getActualTypeArguments()[1] : Object.class;
            Map<String, Object> map = new LinkedHashMap<>();
            for (DataSnapshot c : new DataSnapshot(null, n).getChildren()) {
                map.put(c.key, convert(c.node, valueType));
            }
            return map;
        }
        if (List.class.isAssignableFrom(raw)) {
            Type itemType = type instanceof ParameterizedType
                    ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
            List<Object> list = new ArrayList<>();
            for (DataSnapshot c : new DataSnapshot(null, n).getChildren()) {
                list.add(convert(c.node, itemType));
            }
            return list;
        }
        if (n.isJsonArray()) {
            throw new DatabaseException("Can't convert a list to " + raw.getName());
        }
        return bean(n.getAsJsonObject(), raw);
    }

    private static Class<?> rawClass(Type type) {
        if (type instanceof Class) return (Class<?>) type;
        if (type instanceof ParameterizedType) return (Class<?>) ((ParameterizedType) type).getRawType();
        return Object.class;
    }

    private static Object natural(JsonElement n) {
        if (n.isJsonPrimitive()) {
            JsonPrimitive p = n.getAsJsonPrimitive();
            if (p.isBoolean()) return p.getAsBoolean();
            if (p.isString()) return p.getAsString();
            double d = p.getAsDouble();
            return d == Math.rint(d) && Math.abs(d) < 9.0e18 ? (Object) p.getAsLong() : (Object) d;
        }
        if (n.isJsonArray()) return convert(n, List.class);
        return convert(n, Map.class);
    }

    private static Object primitive(JsonPrimitive p, Class<?> raw) {
        if (raw == String.class) {
            if (p.isString()) return p.getAsString();
        } else if (raw == Boolean.class || raw == boolean.class) {
            if (p.isBoolean()) return p.getAsBoolean();
        } else if (p.isNumber()) {
            Number num = p.getAsNumber();
            // intValue truncates and wraps numbers outside the int range, where the Firebase
            // mapper throws for values beyond 32 bits.
            if (raw == Integer.class || raw == int.class) return num.intValue();
            if (raw == Long.class || raw == long.class) return num.longValue();
            if (raw == Double.class || raw == double.class) return num.doubleValue();
            if (raw == Float.class || raw == float.class) return num.floatValue();
            if (raw == Short.class || raw == short.class) return num.shortValue();
            if (raw == Byte.class || raw == byte.class) return num.byteValue();
        }
        throw new DatabaseException("Failed to convert value of type " + natural(p).getClass().getName()
                + " to " + raw.getName());
    }

    private static Object bean(JsonObject object, Class<?> raw) {
        Object target;
        try {
            Constructor<?> constructor = raw.getDeclaredConstructor();
            constructor.setAccessible(true);
            target = constructor.newInstance();
        } catch (Exception e) {
            throw new DatabaseException("Class " + raw.getName()
                    + " does not define a no-argument constructor.", e);
        }
        for (Map.Entry<String, JsonElement> e : object.entrySet()) {
            String name = e.getKey();
            try {
                Method setter = setter(raw, name);
                if (setter != null) {
                    setter.setAccessible(true);
                    setter.invoke(target, convert(e.getValue(), setter.getGenericParameterTypes()[0]));
                    continue;
                }
                Field field = field(raw, name);
                if (field != null) {
                    field.setAccessible(true);
                    field.set(target, convert(e.getValue(), field.getGenericType()));
                    continue;
                }
            } catch (DatabaseException ex) {
                throw ex;
            } catch (Exception ex) {
                throw new DatabaseException("Could not set " + name + " on " + raw.getName(), ex);
            }
            if (!raw.isAnnotationPresent(IgnoreExtraProperties.class)) {
                Log.w(TAG, "No setter/field for " + name + " found on class " + raw.getName());
            }
        }
        return target;
    }

    private static Method setter(Class<?> raw, String name) {
        String wanted = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (Class<?> c = raw; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(wanted) && m.getParameterTypes().length == 1
                        && Modifier.isPublic(m.getModifiers()) && !Modifier.isStatic(m.getModifiers())) {
                    return m;
                }
            }
        }
        return null;
    }

    private static Field field(Class<?> raw, String name) {
        for (Class<?> c = raw; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equals(name) && Modifier.isPublic(f.getModifiers())
                        && !Modifier.isStatic(f.getModifiers()) && !Modifier.isTransient(f.getModifiers())) {
                    return f;
                }
            }
        }
        return null;
    }
}
