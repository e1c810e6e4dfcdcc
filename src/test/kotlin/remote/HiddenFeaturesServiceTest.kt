/*
 * Runs HiddenFeaturesService against a local MockWebServer. The fixture list must decode to its
 * three names from one request to /hidden_features.json, and a 500 response must give an empty
 * list instead of an exception.
 */
package remote

import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HiddenFeaturesServiceTest {
    private val server = MockWebServer()

    @Before fun start() = server.start()
    @After fun stop() = server.shutdown()

    /**
     * The base URL is the server root, and the recorded request path shows that the service
     * appends hidden_features.json to it.
     */
    private fun service() = HiddenFeaturesService(OkHttpClient(), server.url("/").toString())

    @Test
    fun fetchesAndDecodesTheList() = runBlocking {
        server.enqueue(MockResponse().setBody(MainFragmentFixtures.FEATURES_JSON))
        val features = service().getHiddenFeatures()
        assertEquals(listOf("feature_one", "feature_two", "feature_new"), features.map { it.featureInfo.name })
        assertEquals("/hidden_features.json", server.takeRequest().path)
    }

    @Test
    fun serverErrorGivesAnEmptyList() = runBlocking {
        server.enqueue(MockResponse().setResponseCode(500))
        assertTrue(service().getHiddenFeatures().isEmpty())
    }
}
