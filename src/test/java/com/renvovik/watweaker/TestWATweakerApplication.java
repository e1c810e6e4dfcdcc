package com.renvovik.watweaker;

import org.koin.core.context.GlobalContext;
import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Method;

/**
 * Robolectric's stand-in for the app's process between tests: the real Application, with Koin stopped after
 * each test (a process starts Koin once; the tests start many Applications in one JVM).
 */
public class TestWATweakerApplication extends WATweakerApplication implements TestLifecycleApplication {
    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        GlobalContext.INSTANCE.stopKoin();
    }
}
