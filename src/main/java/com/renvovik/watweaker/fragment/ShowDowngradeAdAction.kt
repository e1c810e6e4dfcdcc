package com.renvovik.watweaker.fragment

import kotlin.jvm.internal.Lambda

class ShowDowngradeAdAction(
    val fragment: DowngradeFragment
) : Lambda<Unit>(0), Function0<Unit> {
    override operator fun invoke() {
        // When mInterstitialAd.a() is false, the APK installs at once instead.
        if (fragment.mInterstitialAd.a()) {
            fragment.mInterstitialAd.e()
        } else {
            DowngradeFragment.installApk(fragment)
        }
    }
}
