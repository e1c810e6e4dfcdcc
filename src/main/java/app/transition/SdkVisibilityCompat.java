/*
 * Sets transition visibility by calling the View directly, except on API 28, where the base class
 * handles it.
 */
package app.transition;

import android.os.Build;
import android.view.View;

public class SdkVisibilityCompat extends ViewTransitionBase {
   /**
    * Static, so one NoSuchMethodError turns off the direct call for every instance; afterwards
    * calls on other API levels do nothing.
    */
   public static boolean transitionVisibilitySupported = true;

   @Override
   public void setTransitionVisibility(View view, int visibility) {
      if (Build.VERSION.SDK_INT != 28) {
         if (transitionVisibilitySupported) {
            try {
               view.setTransitionVisibility(visibility);
            } catch (NoSuchMethodError e) {
               transitionVisibilitySupported = false;
            }
         }
      } else {
         super.setTransitionVisibility(view, visibility);
      }
   }
}
