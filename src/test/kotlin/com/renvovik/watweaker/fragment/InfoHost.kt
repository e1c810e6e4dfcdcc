package com.renvovik.watweaker.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import com.renvovik.watweaker.R
import com.renvovik.watweaker.activity.MainActivity
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Test host for the Info & settings tab: MainActivity on a destination, a local server, UI lookups. */
object InfoHost {
    /** Answers every request with [body] on 127.0.0.1 (null: 404); returns the base address. */
    fun serve(body: String?): String {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
            val bytes = body?.toByteArray()
            ex.sendResponseHeaders(if (bytes == null) 404 else 200, bytes?.size?.toLong() ?: -1)
            bytes?.let { ex.responseBody.write(it) }
            ex.close()
        }
        server.start()
        return "http://127.0.0.1:${server.address.port}"
    }

    fun open(destination: Int, args: Bundle? = null): MainActivity {
        val context = RuntimeEnvironment.getApplication()
        // A new process: no root shell yet, so the main screen starts on its not-rooted destination
        com.renvovik.watweaker.StartDriver.newProcess()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        navHost(activity).navController.navigate(destination, args)
        idle()
        return activity
    }

    fun navHost(activity: MainActivity) = CustomizationsHost.navHost(activity)

    fun shown(activity: MainActivity): Fragment = CustomizationsHost.shown(activity)

    fun idle() = CustomizationsHost.idle()

    fun waitFor(what: String, condition: () -> Boolean) = CustomizationsHost.waitFor(what, condition)

    /** Every TextView text under [v] (the Info tab, snackbars, dialogs). */
    fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun composeRoot(v: View): RootForTest? = when (v) {
        is RootForTest -> v
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { composeRoot(v.getChildAt(it)) }
        else -> null
    }

    private fun nodes(v: View): List<SemanticsNode> =
        composeRoot(v)?.semanticsOwner?.getAllSemanticsNodes(mergingEnabled = false) ?: emptyList()

    /** The texts Compose shows under [v]. */
    fun composeTexts(v: View): List<String> =
        nodes(v).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList() }

    /** Clicks the nearest clickable node holding [text]. */
    fun clickComposeText(v: View, text: String) {
        var node: SemanticsNode? = nodes(v).first { n ->
            n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true
        }
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }
}
