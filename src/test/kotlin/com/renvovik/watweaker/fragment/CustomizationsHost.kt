package com.renvovik.watweaker.fragment

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.renvovik.watweaker.R
import com.renvovik.watweaker.activity.MainActivity
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Test host for the Customizations tab: MainActivity, a local file server, waiting for the UI. */
object CustomizationsHost {
    /** Serves the given paths (body bytes) on 127.0.0.1; any other path is a 404. */
    fun serve(files: Map<String, ByteArray>): String {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
            val body = files[ex.requestURI.path]
            ex.sendResponseHeaders(if (body == null) 404 else 200, if (body == null) -1 else body.size.toLong())
            body?.let { ex.responseBody.write(it) }
            ex.close()
        }
        server.start()
        return "http://127.0.0.1:${server.address.port}"
    }

    /** Opens MainActivity on the Customizations destination and returns the shown fragment. */
    fun openCustomizations(): MainActivity {
        val context = RuntimeEnvironment.getApplication()
        // each run starts as a new process would: root not yet asked (the main screen starts not rooted)
        com.renvovik.watweaker.StartDriver.newProcess()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        navHost(activity).navController.navigate(R.id.customizationsFragment)
        idle()
        return activity
    }

    fun navHost(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    fun shown(activity: MainActivity): Fragment = navHost(activity).childFragmentManager.primaryNavigationFragment!!

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Idles the main looper until the condition holds (background work posts back to it). */
    fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
            idle()
        }
    }

    /** Clicks item [position] of the first RecyclerView under [root] (dialog grids and lists). */
    fun clickItem(root: View, position: Int) {
        val list = find(root) ?: error("no list in $root")
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    private fun find(v: View): RecyclerView? = when (v) {
        is RecyclerView -> v
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
        else -> null
    }
}
