/*
 * Builds a banner-sized ad view for the given context, sets its size and unit id, then calls
 * loadAd with a default request as soon as it is created.
 */
package app.diagnostics.ui

import android.content.Context
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize

object AdViewFactory {
    fun create(context: Context): AdView {
        return AdView(context).apply {
            setAdSize(AdSize.BANNER)
            adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
            loadAd(AdRequest.Builder().build())
        }
    }
}
