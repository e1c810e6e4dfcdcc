package app.diagnostics.ui

import android.content.Context
import com.google.android.gms.ads.AdView
import w9.d_2
import w9.e_2

object AdViewFactory {
    /**
     * Size, unit id and request are all set before the view is returned.
     */
    fun create(context: Context): AdView {
        return AdView(context).apply {
            setAdSize(e_2.l)
            adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
            a(d_2(d_2.a_2()))
        }
    }
}
