/*
 * Single-method hook that HiltFragmentBase calls once per instance on attach.
 */
package app.prefs;

public interface FragmentInjector {
  void inject(XposedTweaksListFragment fragment);
}
