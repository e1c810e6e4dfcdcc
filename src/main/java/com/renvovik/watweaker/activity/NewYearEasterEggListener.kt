/*
 * Hides the shared animation view when the 1 January animation ends and stores
 * "newYearEasterEggShown", which stops MainActivity from replaying it until that flag is removed.
 */
package com.renvovik.watweaker.activity

import android.animation.Animator
import android.view.View
import com.airbnb.lottie.LottieAnimationView

class NewYearEasterEggListener(private val animationView: LottieAnimationView,
  private val activity: MainActivity): Animator.AnimatorListener {
  override fun onAnimationStart(animation: Animator) {
  }

  /**
   * Runs once, after the final repeat, because MainActivity sets a repeatCount; a cancelled run
   * also arrives here.
   */
  override fun onAnimationEnd(animation: Animator) {

    animationView.visibility = View.GONE

    activity.sharedPreferences.edit().run {

      putBoolean("newYearEasterEggShown", true)
      apply()
    }
  }

  override fun onAnimationCancel(animation: Animator) {
  }

  override fun onAnimationRepeat(animation: Animator) {
  }
}
