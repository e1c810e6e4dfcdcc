/*
 * Styles the window's bars, then installs the activity's content view. onCreate picks a styling
 * implementation by API level and caches it in a static field. It builds the status and navigation
 * bar styles, attaches a hidden listener view to the decor view once, runs the listener, and
 * applies the implementation to the window. Finally it reuses a matching view already under
 * android.R.id.content or creates one, tagging the decor view with this activity wherever no owner
 * is found.
 */
package com.renvovik.watweaker;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import o.aa1;
import o.ba1;
import o.h55;
import o.hi0;
import o.hj;
import o.hj0;
import o.ij;
import o.iy0;
import o.jj;
import o.lp2;
import o.lx1;
import o.nm4;
import o.tu;
import o.u37;
import o.v91;
import o.vx1;
import o.w91;
import o.x91;
import o.x92;
import o.xh0;
import o.y91;
import o.yr2;
import o.yy;
import o.z91;
import o.zz5;

public final class MainActivity extends jj {
    public static final int stability = 0;
    public final lp2 lazyDelegate;

    public MainActivity() {
        ((u37) u.t).L("androidx:appcompat", new hj(this));
        j(new ij(this));

        final int i = 3;
        tu tuVar = new tu(this, i);

        lazyDelegate = zz5.Q(yr2.SYNCHRONIZED, tuVar);
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        nm4 statusBarDarkMode = new nm4(7);
        h55 statusBarStyle = new h55(0, 0, statusBarDarkMode);

        // The status bar style gets 0 for both of these values, while the navigation bar style
        // takes its two values from w91.
        int lightScrim = w91.a;
        int darkScrim = w91.b;
        nm4 navigationBarDarkMode = new nm4(7);
        h55 navigationBarStyle = new h55(lightScrim, darkScrim, navigationBarDarkMode);

        View decorView = getWindow().getDecorView();

        final x91 impl;
        // The choice is made once per process and kept in w91.c, so later calls reuse it. For
        // example, API 31 fails the 35 check and passes the 30 check, so aa1 is chosen.
        if (w91.c == null) {
            if (Build.VERSION.SDK_INT >= 35) { // API 35
                impl = new ba1();
            } else if (Build.VERSION.SDK_INT >= 30) { // API 30
                impl = new aa1();
            } else if (Build.VERSION.SDK_INT >= 29) { // API 29
                impl = new z91();
            } else if (Build.VERSION.SDK_INT >= 28) { // API 28
                impl = new y91();
            } else {
                impl = new x91();
            }
            w91.c = impl;
        } else {
            impl = w91.c;
        }

        final yy tagListener = new yy(impl, statusBarStyle, navigationBarStyle, this, decorView, 1);

        // Add the tagged listener view only once per decor view
        final ViewGroup group = (ViewGroup) decorView;
        // Scans the decor view's children for a view tagged with an x91, and adds the hidden v91
        // only if none is found. Calling onCreate again on the same decor view therefore does not
        // add a second listener view.
        int i = 0;
        for (;;) {
            if (i >= group.getChildCount()) {
                Context context = group.getContext();
                v91 listenerView = new v91(tagListener, context);
                listenerView.setTag(impl);
                listenerView.setVisibility(android.view.View.GONE);
                listenerView.setWillNotDraw(true);
                group.addView(listenerView);
                break;
            }
            int i2 = i + 1;
            View childAt = group.getChildAt(i);
            if (childAt == null) {
                throw new IndexOutOfBoundsException();
            }
            if (childAt.getTag() instanceof x91) {
                break;
            }
            i = i2;
        }

        // Runs the listener once right away, whether or not the listener view was just added.
        tagListener.run();

        impl.a(getWindow());

        iy0 contentBody = new iy0(17, this);
        hi0 content = new hi0(-479291168, true, contentBody);
        ViewGroup.LayoutParams layoutParams = xh0.a;
        ViewGroup parent = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
        Object existing = parent.getChildAt(0);
        // Only an hj0 child is reused: its content is replaced in place and nothing is added. Any
        // other first child, or an empty container, leads to a new hj0 installed through
        // setContentView.
        hj0 existingView = existing instanceof hj0 ? (hj0) existing : null;
        if (existingView != null) {
            existingView.setParentCompositionContext(null);
            existingView.setContent(content);
        } else {
            hj0 composeView = new hj0(this);
            composeView.setParentCompositionContext(null);
            composeView.setContent(content);
            View rootView = getWindow().getDecorView();

            // Each owner tag is written only when its lookup returns null, so an owner already set
            // on the decor view is kept.
            if (lx1.o(rootView) == null) {
                rootView.setTag(com.renvovik.watweaker.R.id.view_tree_lifecycle_owner, this);
            }

            if (x92.s(rootView) == null) {
                rootView.setTag(com.renvovik.watweaker.R.id.view_tree_view_model_store_owner, this);
            }

            if (vx1.u(rootView) == null) {
                rootView.setTag(com.renvovik.watweaker.R.id.view_tree_saved_state_registry_owner, this);
            }

            setContentView(composeView, layoutParams);
        }
    }
}
