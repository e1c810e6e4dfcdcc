/*
 * Tests the hidden-features screen and the preference writer behind it. Each test starts a
 * MockWebServer that serves the feature fixture and points HiddenFeaturesService at it through a
 * system property. It also installs a package whose data folder holds three prefs XML files, each
 * an empty map, and reads them back as raw text to see what was written. launch hosts MainFragment
 * in a bare AppCompatActivity, and the Compose semantics tree is walked to read texts and press
 * switches. Loading and writes finish asynchronously, so every check goes through waitUntil.
 */
package com.renvovik.watweaker.fragment

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.net.ConnectivityManager
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.renvovik.watweaker.R
import com.renvovik.watweaker.data.remote.dto.HiddenFeatureResponse
import com.renvovik.watweaker.utils.Utilities
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.FixMethodOrder
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import remote.HiddenFeaturesService
import remote.MainFragmentFixtures
import java.io.File
import java.time.Duration
import kotlin.coroutines.EmptyCoroutineContext

// The list test launches first: a composition started after another test's fragment does not
// get its lazy list drawn in the same Robolectric run (left open, see the report)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner::class)
class MainFragmentTest {
    /**
     * Holds the package's data folder and is deleted after each test.
     */
    @get:Rule val tmp = TemporaryFolder()
    /**
     * Each test instance gets its own server, which setUp starts and tearDown shuts down.
     */
    private val server = MockWebServer()
    private lateinit var context: Context
    private lateinit var prefsDir: File

    @Before
    fun setUp() {
        server.start()
        // Only one response is queued, so each test can fetch the feature list once.
        server.enqueue(MockResponse().setBody(MainFragmentFixtures.FEATURES_JSON))
        // tearDown clears this property, so the next test cannot inherit this server's address.
        System.setProperty(HiddenFeaturesService.BASE_URL_PROPERTY, server.url("/").toString())
        context = RuntimeEnvironment.getApplication()
        // The target app stood in by an installed package whose data folder holds its prefs files
        val dataDir = tmp.newFolder("com.whatsapp")
        prefsDir = File(dataDir, "shared_prefs").apply { mkdirs() }
        // These are the three files the writer chooses between, and each starts as an empty map so
        // that new entries can be found by plain text search.
        for (name in listOf("server_prop_preferences", "ab-props", "com.whatsapp_preferences_light")) {
            File(prefsDir, "$name.xml").writeText("<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map />\n")
        }
        @Suppress("DEPRECATION")
        shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            // versionName 2.24.1 is the installed version that features are filtered against,
            // which is why feature_new is expected to be hidden.
            packageName = "com.whatsapp"; versionName = "2.24.1"; versionCode = 500
            applicationInfo = ApplicationInfo().apply { packageName = "com.whatsapp"; this.dataDir = dataDir.path }
        })
        File(context.packageManager.getApplicationInfo(context.packageName, 0).dataDir, "shared_prefs").mkdirs()
        // A signing certificate other than the release one: the tamper dialog shows over the list
        @Suppress("DEPRECATION")
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).signatures = arrayOf(Signature("0102"))
    }

    @After
    fun tearDown() {
        server.shutdown()
        System.clearProperty(HiddenFeaturesService.BASE_URL_PROPERTY)
    }

    /**
     * commitNow attaches the fragment right away, so requireView works as soon as this returns.
     */
    private fun launch(): MainFragment {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = MainFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    /**
     * Polls for up to 60 s. Each round advances the main looper clock by 50 ms, which runs posted
     * and delayed work, then sleeps 20 ms so background threads can progress. On timeout it throws
     * IllegalStateException naming what.
     */
    private fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    private fun nodes(fragment: MainFragment): List<SemanticsNode> {
        // The ComposeView's first child is taken as the Compose root, and the cast fails if
        // nothing has been composed yet.
        val root = fragment.requireView().findViewById<ComposeView>(R.id.compose_view).getChildAt(0) as RootForTest
        val all = mutableListOf<SemanticsNode>()
        fun walk(node: SemanticsNode) { all += node; node.children.forEach(::walk) }
        // The tree is walked from the unmerged root, so texts inside a merged row appear as
        // separate nodes.
        walk(root.semanticsOwner.unmergedRootSemanticsNode)
        return all
    }

    /**
     * Nodes without a Text property add nothing, and a node with several texts adds each of them.
     */
    private fun texts(fragment: MainFragment) =
        nodes(fragment).flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /**
     * The raw XML is read so assertions can match an exact element, type and value included.
     */
    private fun prefs(name: String) = File(prefsDir, "$name.xml").readText()

    @Test
    fun a_listsFeaturesAndTogglesOneIntoTheTargetPrefs() {
        val fragment = launch()
        waitUntil("the list") { "Title feature_one" in texts(fragment) }
        val shown = texts(fragment)
        assertTrue(shown.containsAll(listOf("Summary feature_one", "Title feature_two", "Summary feature_two")))
        // feature_new is in the fixture but requires a version above 2.24.1.
        assertFalse("above the installed version", "Title feature_new" in shown)

        // This is a lambda rather than a value, so each call searches again after recomposition;
        // the first toggleable node is feature_one's switch.
        val firstSwitch = { nodes(fragment).first { it.config.getOrNull(SemanticsProperties.ToggleableState) != null } }
        firstSwitch().config[SemanticsActions.OnClick].action!!.invoke()
        // Switching on writes int 3 to server_prop_preferences and adds the name to
        // fragment.items, and switching off writes 0 and removes it.
        waitUntil("switched on") { "<int name=\"feature_one\" value=\"3\" />" in prefs("server_prop_preferences") }
        assertTrue("feature_one" in fragment.items)

        firstSwitch().config[SemanticsActions.OnClick].action!!.invoke()
        waitUntil("switched off") { "<int name=\"feature_one\" value=\"0\" />" in prefs("server_prop_preferences") }
        assertFalse("feature_one" in fragment.items)
    }

    @Test
    fun withoutConnectionShowsTheNoConnectionText() {
        // A null active network is how the test simulates being offline.
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val fragment = launch()
        val message = context.getString(R.string.no_internet_connection_longer)
        waitUntil("the no-connection text") { message in texts(fragment) }
    }

    @Test
    fun featureFlagsPickThePrefsFile() {
        // Flag order: isLight wins even with isAbProps set, so the key goes to the light file.
        // isAbProps alone picks ab-props, and neither flag picks server_prop_preferences. The last
        // assertion checks that no key landed in the wrong file.
        Utilities.applyPreference(context, arrayOf("light_key"), "int", 1, isLight = true, isAbProps = true)
        waitUntil("light prefs") { "light_key" in prefs("com.whatsapp_preferences_light") }
        Utilities.applyPreference(context, arrayOf("ab_key"), "int", 1, isAbProps = true)
        waitUntil("ab-props") { "ab_key" in prefs("ab-props") }
        Utilities.applyPreference(context, arrayOf("server_key"), "int", 1)
        waitUntil("server props") { "server_key" in prefs("server_prop_preferences") }
        assertFalse("light_key" in prefs("ab-props") || "ab_key" in prefs("server_prop_preferences"))
    }

    @Test
    fun valuesAreWrittenAsTheirType() {
        // Values are converted to the named type: "7.0" as long is written as 7, "TRUE" as boolean
        // as true, and a string is written as element text.
        Utilities.applyPreference(context, arrayOf("a_long"), "long", "7.0")
        waitUntil("long") { "<long name=\"a_long\" value=\"7\" />" in prefs("server_prop_preferences") }
        Utilities.applyPreference(context, arrayOf("a_string"), "string", "on")
        waitUntil("string") { "<string name=\"a_string\">on</string>" in prefs("server_prop_preferences") }
        Utilities.applyPreference(context, arrayOf("a_bool"), "boolean", "TRUE")
        waitUntil("boolean") { "<boolean name=\"a_bool\" value=\"true\" />" in prefs("server_prop_preferences") }
    }

    /**
     * A minimal ProduceStateScope so the producer can run outside a composition. Its state is
     * delegated to mutableStateOf, and awaitDispose throws, so a producer that reached it would
     * fail the test.
     */
    private class Scope<T>(initial: T) : ProduceStateScope<T>, MutableState<T> by mutableStateOf(initial) {
        override val coroutineContext = EmptyCoroutineContext
        override suspend fun awaitDispose(onDispose: () -> Unit): Nothing = throw UnsupportedOperationException()
    }

    @Test
    fun filterDropsFeaturesAboveTheInstalledVersionAndMarksEnabledOnes() {
        val fragment = launch()
        // Marks feature_two as enabled before filtering.
        fragment.items += "feature_two"
        val features = Json.decodeFromString<List<HiddenFeatureResponse>>(MainFragmentFixtures.FEATURES_JSON)
        val scope = Scope(SnapshotStateList<HiddenFeatureResponse>())
        // Runs the producer once and blocks until it finishes, leaving its result in scope.value.
        // Expected result: feature_new is dropped by version, feature_one stays off, and
        // feature_two is enabled because it is in items.
        runBlocking { FilteredHiddenFeaturesProducer(fragment, mutableStateOf(features))(scope) }
        assertEquals(listOf("feature_one" to false, "feature_two" to true), scope.value.map { it.featureInfo.name to it.enabled })
    }
}
