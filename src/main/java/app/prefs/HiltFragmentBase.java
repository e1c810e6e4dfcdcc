/*
 * Fragment base that lazily wraps the context in a Hilt FragmentContextWrapper and hands that
 * wrapper out from H(). Whichever attach path runs first triggers a single injection through the
 * component returned by c(). ensureContextWrapper must run before H() can return the wrapper, and
 * it also reads the bound DisableFragmentGetContextFix value. The component manager is created
 * under a lock on the first c() call and reused after that.
 */
package app.prefs;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.k0_2;

import c7.v_2;

import com.google.android.gms.internal.measurement.n2_2;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import app.chatmanager.BaseFragment;

import java.util.Set;

public abstract class HiltFragmentBase extends BaseFragment implements ih.b_2 {
  /**
   * Stays false until ensureContextWrapper reads the flag; until then, H() returns null whenever
   * super.H() does.
   */
  public boolean contextFixEnabled;
  
  public ViewComponentManager.FragmentContextWrapper contextWrapper;
  
  /**
   * Volatile so that the double-checked creation in c() publishes a fully built manager to other
   * threads.
   */
  public volatile dagger.hilt.android.internal.managers.f componentManager;
  
  public final Object componentLock = new Object();
  
  public boolean injected = false;
  
  /**
   * The body runs only once: the wrapper is assigned first, so later calls skip the flag lookup
   * entirely.
   */
  public final void ensureContextWrapper() {
    if (contextWrapper == null) {
      Context context = super.H();
      contextWrapper = new ViewComponentManager.FragmentContextWrapper(context, this);
      xc.o_2 componentSet = ((eh.a_2) v_2.B(super.H(), eh.a_2.class)).b();
      if (componentSet.H > 1) {
        throw new IllegalStateException(String.format(
            "Cannot bind the flag @DisableFragmentGetContextFix more than once.", new Object[0]));
      }
      boolean bl = true;
      // An empty flag set leaves contextFixEnabled true; otherwise the first Boolean taken from
      // the set decides.
      if (!componentSet.isEmpty())
        bl = ((Boolean) ((xc.a_2) componentSet.k_4()).next()).booleanValue(); 
      contextFixEnabled = bl;
    } 
  }
  
  @Override public final Context H() {
    if (super.H() == null && !contextFixEnabled)
      return null; 
    ensureContextWrapper();
    return contextWrapper;
  }
  
  @Override public final void Z(Activity activity) {
    e0 = true;
    Context context = contextWrapper;
    boolean bl;
    if (context != null) {
      // Unwrap down to the activity the wrapper was created for
      while (context instanceof ContextWrapper && !(context instanceof Activity))
        context = ((ContextWrapper) context).getBaseContext();
      // This check passes only if the wrapper unwraps to this very activity, so attaching to a
      // different activity throws.
      bl = context == activity;
    } else {
      bl = true;
    }
    if (!bl) {
      throw new IllegalStateException(String.format(
          "onAttach called multiple times with different Context! Hilt Fragments should not be retained.", new Object[0]));
    }
    ensureContextWrapper();
    // The injected flag makes injection run once per instance, whichever attach method runs first;
    // the cast requires this object to be an XposedTweaksListFragment.
    if (!injected) {
      injected = true;
      ((FragmentInjector)c()).inject((XposedTweaksListFragment)this);
    } 
  }
  
  @Override public final void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    if (!injected) {
      injected = true;
      ((FragmentInjector)c()).inject((XposedTweaksListFragment)this);
    } 
  }
  
  @Override public final Object c() {
    if (componentManager == null)
      synchronized (componentLock) {
        if (componentManager == null)
          componentManager = new dagger.hilt.android.internal.managers.f(this); 
      }  
    return componentManager.c();
  }
  
  @Override public final LayoutInflater g0(Bundle bundle) {
    LayoutInflater inflater = super.g0(bundle);
    // Each call builds a new wrapper around the parent inflater, so views inflated with the clone
    // get that wrapper as their context.
    LayoutInflater cloned = inflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(inflater, this));
    return cloned;
  }
  
  @Override public final k0_2.b_2 i() { 
    k0_2.b_2 factory = super.i();
    gh.c_2 componentHolder = ((gh.b_2) n2_2.u(gh.b_2.class, this)).a();
    fh.a_2 savedStateHandle = componentHolder.b;
    Set<String> set = componentHolder.a;
    return new gh.e_2(set, factory, savedStateHandle);
  }
}
