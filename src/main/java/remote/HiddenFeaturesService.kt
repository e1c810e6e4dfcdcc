package remote

import android.util.Log
import com.renvovik.watweaker.data.remote.dto.HiddenFeatureResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

/**
 * The app's client for the remote hidden-features list: a JSON array of HiddenFeatureResponse
 * fetched from BASE_URL + "hidden_features.json". The base URL is the system property
 * "watweaker.hiddenfeatures.url" (default DEFAULT_BASE_URL, this machine).
 */
class HiddenFeaturesService(private val client: OkHttpClient, private val baseUrl: String) {

    /** The list, or an empty list when the server cannot be reached or answers with an error. */
    suspend fun getHiddenFeatures(): List<HiddenFeatureResponse> = withContext(Dispatchers.IO) {
        val request = Request.Builder().url(baseUrl.trimEnd('/') + "/hidden_features.json").build()
        try {
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    Log.e(TAG, "hidden features: HTTP ${response.code}")
                    emptyList()
                } else {
                    json.decodeFromString<List<HiddenFeatureResponse>>(response.body!!.string())
                }
            }
        } catch (e: IOException) {
            Log.e(TAG, "hidden features: ${e.message}")
            emptyList()
        }
    }

    companion object {
        private const val TAG = "HiddenFeaturesService"
        const val BASE_URL_PROPERTY = "watweaker.hiddenfeatures.url"
        const val DEFAULT_BASE_URL = "http://127.0.0.1:8080/"
        private val json = Json { ignoreUnknownKeys = true }

        fun create(): HiddenFeaturesService =
            HiddenFeaturesService(OkHttpClient(), System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL)!!)
    }
}
