package com.renvovik.watweaker.activity

import android.os.Bundle
import android.preference.PreferenceManager

import com.renvovik.watweaker.R
import base.BaseActivity
import com.renvovik.watweaker.fragment.DebugSettingsFragment
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import androidx.appcompat.widget.Toolbar

class DebugTestActivity: BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout must be inflated first, because toolbar_debug is looked up in it.
        setContentView(R.layout.activity_debug)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar_debug))

        val preferences = PreferenceManager.getDefaultSharedPreferences(this)

        // The preference defaults to true, so ads stay personalized until the user turns them off.
        val shouldShowNonPersonalizedAds = !preferences.getBoolean("wantAdsPersonalized", true)
        // "npa" = "1" asks AdMob for non-personalized ads
        val extraPlaytika = Bundle()
        if (shouldShowNonPersonalizedAds) {
            extraPlaytika.putString("npa", "1")
        }

        val builder: AdRequest.Builder = AdRequest.Builder()
        // The extras are attached only for non-personalized requests. Otherwise the request
        // carries no AdMob network extras.
        if (shouldShowNonPersonalizedAds) {
            builder.addNetworkExtrasBundle(AdMobAdapter::class.java, extraPlaytika)
        }
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
        findViewById<AdView>(R.id.debugActivityAdView).loadAd(builder.build())

        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.add(R.id.settings_container, DebugSettingsFragment())
        fragmentTransaction.commit()
    }
}
