// Stand-in for the Xposed framework API (not served): the hook table and log. The real framework
// patches the hooked method natively; here a hooked method is called through callHooked, which
// runs the callbacks around the original the same way.
package de.robv.android.xposed;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class XposedBridge {
    /** Hooked members in the order they were first hooked, each with its callbacks in order. */
    static final Map<Member, List<XC_MethodHook>> HOOKS = new LinkedHashMap<>();

    private XposedBridge() {
    }

    /** The framework version: the system property xposed.version, else 82 (the module's minimum). */
    public static int getXposedVersion() {
        return Integer.getInteger("xposed.version", 82);
    }

    public static void log(String text) {
        System.out.println("Xposed: " + text);
    }

    public static XC_MethodHook.Unhook hookMethod(Member hookMethod, XC_MethodHook callback) {
        if (!(hookMethod instanceof Method) && !(hookMethod instanceof Constructor)) {
            throw new IllegalArgumentException("Only methods and constructors can be hooked: " + hookMethod);
        }
        synchronized (HOOKS) {
            HOOKS.computeIfAbsent(hookMethod, m -> new ArrayList<>()).add(callback);
        }
        return callback.new Unhook();
    }

    /** The host's view of the hook table: each hooked member and its callbacks. */
    public static Map<Member, List<XC_MethodHook>> hookedMethods() {
        synchronized (HOOKS) {
            Map<Member, List<XC_MethodHook>> copy = new LinkedHashMap<>();
            HOOKS.forEach((m, c) -> copy.put(m, new ArrayList<>(c)));
            return copy;
        }
    }

    /** Forgets every hook (a new process in the host). */
    public static void unhookAll() {
        synchronized (HOOKS) {
            HOOKS.clear();
        }
    }

    /**
     * Calls a method or constructor as a hooked one: the before callbacks in order (a result or
     * throwable set there skips the original), the original with the possibly changed arguments,
     * then the after callbacks in reverse order. A callback that throws is logged and the call goes
     * on. For a constructor the new object is the result and thisObject in the after callbacks.
     */
    public static Object callHooked(Member member, Object thisObject, Object... args) throws Throwable {
        List<XC_MethodHook> callbacks;
        synchronized (HOOKS) {
            callbacks = new ArrayList<>(HOOKS.getOrDefault(member, new ArrayList<>()));
        }
        XC_MethodHook.MethodHookParam param = new XC_MethodHook.MethodHookParam();
        param.method = member;
        param.thisObject = thisObject;
        param.args = args == null ? new Object[0] : args.clone();

        int ran = 0;
        for (XC_MethodHook callback : callbacks) {
            try {
                callback.beforeHookedMethod(param);
            } catch (Throwable t) {
                log("callback before " + member + " threw " + t);
                param.result = null;
                param.throwable = null;
                param.returnEarly = false;
                ran++;
                continue;
            }
            ran++;
            if (param.returnEarly) break;
        }

        if (!param.returnEarly) {
            try {
                if (member instanceof Method) {
                    Method method = (Method) member;
                    method.setAccessible(true);
                    param.setResult(method.invoke(param.thisObject, param.args));
                } else {
                    Constructor<?> constructor = (Constructor<?>) member;
                    constructor.setAccessible(true);
                    Object created = constructor.newInstance(param.args);
                    param.thisObject = created;
                    param.setResult(created);
                }
            } catch (InvocationTargetException e) {
                param.setThrowable(e.getCause());
            }
        }

        for (int i = ran - 1; i >= 0; i--) {
            Object lastResult = param.getResult();
            Throwable lastThrowable = param.getThrowable();
            try {
                callbacks.get(i).afterHookedMethod(param);
            } catch (Throwable t) {
                log("callback after " + member + " threw " + t);
                if (lastThrowable == null) param.setResult(lastResult);
                else param.setThrowable(lastThrowable);
            }
        }

        if (param.hasThrowable()) throw param.getThrowable();
        return param.getResult();
    }
}
