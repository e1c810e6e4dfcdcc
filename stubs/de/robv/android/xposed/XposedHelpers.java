// Stand-in for the Xposed framework API (not served): finding classes and hooking members by name.
package de.robv.android.xposed;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Arrays;

public final class XposedHelpers {
    private XposedHelpers() {
    }

    /** Loads className through the given loader (the target app's), or this class's loader if null. */
    public static Class<?> findClass(String className, ClassLoader classLoader) {
        // With a null loader this uses this class's own loader, where Xposed falls back to the
        // boot class loader.
        if (classLoader == null) classLoader = XposedHelpers.class.getClassLoader();
        try {
            // A plain loadClass, so primitive names such as int and array names are not resolved
            // here, unlike Xposed.
            return classLoader.loadClass(className);
        } catch (ClassNotFoundException e) {
            throw new ClassNotFoundError(className, e);
        }
    }

    public static XC_MethodHook.Unhook findAndHookMethod(Class<?> clazz, String methodName, Object... parameterTypesAndCallback) {
        XC_MethodHook callback = callbackOf(parameterTypesAndCallback);
        Class<?>[] types = parameterTypes(clazz.getClassLoader(), parameterTypesAndCallback);
        Method method;
        try {
            method = clazz.getDeclaredMethod(methodName, types);
        } catch (NoSuchMethodException e) {
            throw new NoSuchMethodError(clazz.getName() + "#" + methodName + Arrays.toString(types));
        }
        return XposedBridge.hookMethod(method, callback);
    }

    public static XC_MethodHook.Unhook findAndHookMethod(String className, ClassLoader classLoader, String methodName, Object... parameterTypesAndCallback) {
        return findAndHookMethod(findClass(className, classLoader), methodName, parameterTypesAndCallback);
    }

    public static XC_MethodHook.Unhook findAndHookConstructor(String className, ClassLoader classLoader, Object... parameterTypesAndCallback) {
        Class<?> clazz = findClass(className, classLoader);
        XC_MethodHook callback = callbackOf(parameterTypesAndCallback);
        Class<?>[] types = parameterTypes(clazz.getClassLoader(), parameterTypesAndCallback);
        Constructor<?> constructor;
        try {
            constructor = clazz.getDeclaredConstructor(types);
        } catch (NoSuchMethodException e) {
            throw new NoSuchMethodError(clazz.getName() + "#<init>" + Arrays.toString(types));
        }
        return XposedBridge.hookMethod(constructor, callback);
    }

    /** The last element must be the callback. */
    private static XC_MethodHook callbackOf(Object[] parameterTypesAndCallback) {
        if (parameterTypesAndCallback.length == 0 || !(parameterTypesAndCallback[parameterTypesAndCallback.length - 1] instanceof XC_MethodHook)) {
            throw new IllegalArgumentException("no callback defined");
        }
        return (XC_MethodHook) parameterTypesAndCallback[parameterTypesAndCallback.length - 1];
    }

    /** Every element before the callback is a Class or a class name, found through loader. */
    private static Class<?>[] parameterTypes(ClassLoader loader, Object[] parameterTypesAndCallback) {
        Class<?>[] types = new Class<?>[parameterTypesAndCallback.length - 1];
        for (int i = 0; i < types.length; i++) {
            Object type = parameterTypesAndCallback[i];
            // A null or other element throws IllegalArgumentException here, where Xposed throws
            // ClassNotFoundError.
            if (type instanceof Class) types[i] = (Class<?>) type;
            else if (type instanceof String) types[i] = findClass((String) type, loader);
            else throw new IllegalArgumentException("parameter type must be a Class or a class name: " + type);
        }
        return types;
    }

    /** Thrown by findClass when the class does not exist. */
    public static final class ClassNotFoundError extends Error {
        public ClassNotFoundError(String className, Throwable cause) {
            super(className, cause);
        }
    }
}
