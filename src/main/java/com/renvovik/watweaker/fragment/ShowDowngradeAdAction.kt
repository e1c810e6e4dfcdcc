package com.renvovik.watweaker.fragment

class ShowDowngradeAdAction(
    val fragment: DowngradeFragment
) : () -> Unit {
    override operator fun invoke() {
        // When mInterstitialAd.isLoaded is false, the APK installs at once instead.
        if (fragment.mInterstitialAd.isLoaded) {
            fragment.mInterstitialAd.show()
        } else {
            DowngradeFragment.installApk(fragment)
        }
    }
}
