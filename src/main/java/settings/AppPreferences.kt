package settings

import android.content.SharedPreferences

/** The app's default preferences (set up by the Application) and the keys read from several screens. */
object AppPreferences {
    @JvmStatic
    lateinit var preferences: SharedPreferences

    /** Key and default of the ads-personalisation choice. */
    val wantAdsPersonalized = "wantAdsPersonalized" to false

    /** The Firebase messaging token that the main screen stores. */
    val token: String get() = preferences.getString("user_token", "") ?: ""
}
