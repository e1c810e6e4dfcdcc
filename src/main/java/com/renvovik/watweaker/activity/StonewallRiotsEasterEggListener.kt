/*
 * Hides the animation view after the 28 June rainbow animation ends and stores
 * "stonewallRiotsEasterEggShown", so MainActivity skips it for the rest of that day.
 */
package com.renvovik.watweaker.activity

import android.animation.Animator
import android.view.View
import com.airbnb.lottie.LottieAnimationView

class StonewallRiotsEasterEggListener(private val animationView: LottieAnimationView,
  private val activity: MainActivity): Animator.AnimatorListener {
  override fun onAnimationStart(animation: Animator) {
  }

  /**
   * Runs once, after the final repeat; it reads the activity's sharedPreferences, which must
   * already be set in onCreate.
   */
  override fun onAnimationEnd(animation: Animator) {

    animationView.visibility = View.GONE

    activity.sharedPreferences.edit().run {

      putBoolean("stonewallRiotsEasterEggShown", true)
      apply()
    }
  }

  override fun onAnimationCancel(animation: Animator) {
  }

  override fun onAnimationRepeat(animation: Animator) {
  }
}
