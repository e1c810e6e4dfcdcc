/*
 * Checks the update and debug entry points of InformationFragment, which is reached as the second
 * page of the info screen's ViewPager2. System properties point the version check and the update
 * download at local addresses. Each check taps the button and waits for the expected text under
 * the snackbar's parent. A found update is enqueued with DownloadManager and later handed to the
 * installer.
 */
package app.bridator.ui

import android.app.DownloadManager
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.renvovik.watweaker.R
import com.renvovik.watweaker.fragment.InfoHost
import org.junit.After
import org.koin.core.context.stopKoin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InformationFragmentTest {
    @After
    fun clear() {
        // Both properties are cleared so no later test sees these addresses, and Koin is stopped
        // so the next test's Application can start it again.
        System.clearProperty("watweaker.version_url")
        System.clearProperty("watweaker.update_url")
        stopKoin()
    }

    private fun openInformation(): Pair<InformationFragment, View> {
        val activity = InfoHost.open(R.id.infoAndSettingsFragment)
        val tabs = InfoHost.shown(activity) as Fragment
        (tabs.view!!.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.view_pager)).currentItem = 1
        InfoHost.idle()
        val info = tabs.childFragmentManager.fragments.filterIsInstance<InformationFragment>().single()
        return info to info.binding!!.snackbarParent
    }

    private fun check(info: InformationFragment, parent: View, shown: String) {
        info.binding!!.checkUpdateButton.performClick()
        // The quoted text names what is being awaited, and the condition scans the texts under the
        // parent for it.
        InfoHost.waitFor("\"$shown\"") { InfoHost.texts(parent).contains(shown) }
    }

    @Test
    fun newerVersionOffersTheDownloadAndEnqueuesIt() {
        // The version text ends with a newline here but not in the next test, so the check has to
        // accept both forms.
        System.setProperty("watweaker.version_url", InfoHost.serve("1.8.0\n") + "/app.version")
        // Nothing listens on port 1. The shadow DownloadManager only records the request, so no
        // fetch is attempted.
        System.setProperty("watweaker.update_url", "http://127.0.0.1:1/")
        val (info, parent) = openInformation()
        check(info, parent, "Version 1.8.0 is available")
        parent.findViewById<View>(com.google.android.material.R.id.snackbar_action).performClick()

        val manager = info.requireContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val request = shadowOf(shadowOf(manager).getRequest(info.downloadId))
        assertEquals("v1.8.0", request.description.toString())
        // Only the prefix is checked, because the update base is followed by update_watweaker- and
        // further text.
        assertTrue(request.uri.toString().startsWith("http://127.0.0.1:1/update_watweaker-"))

        // once downloaded, the update goes to the installer through the app's FileProvider
        info.downloadReceiver.onReceive(info.requireContext(), android.content.Intent().putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, info.downloadId))
        InfoHost.idle()
        parent.findViewById<View>(com.google.android.material.R.id.snackbar_action).performClick()
        val install = shadowOf(info.requireActivity()).nextStartedActivity
        assertEquals("content", install.data!!.scheme)
    }

    @Test
    fun sameVersionIsUpToDateAndAServerDownShowsTheError() {
        System.setProperty("watweaker.version_url", InfoHost.serve("1.7.6") + "/app.version")
        val (info, parent) = openInformation()
        check(info, parent, "WA Tweaker is up to date")

        // Pointing the fragment's own versionUrl at port 1, where nothing listens, turns the next
        // check into the unreachable-server message.
        info.versionUrl = "http://127.0.0.1:1/app.version"
        check(info, parent, "Could not reach the update server")
    }

    @Test
    fun fifthTapOnTheVersionOpensTheDebugSettings() {
        val (info, _) = openInformation()
        repeat(5) { info.binding!!.appVersion.performClick() }
        InfoHost.idle()
        assertEquals(R.id.debugSettingsFragment, InfoHost.navHost(info.requireActivity() as com.renvovik.watweaker.activity.MainActivity).navController.currentDestination!!.id)
    }
}
