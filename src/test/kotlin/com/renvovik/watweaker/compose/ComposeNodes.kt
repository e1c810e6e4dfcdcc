package com.renvovik.watweaker.compose

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsOwner
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Shadows.shadowOf

/** Reads and clicks the composed screen through its semantics tree (the Compose test library is not served). */
object ComposeNodes {
    private fun composeView(root: View): View? {
        if (root.javaClass.name.endsWith("AndroidComposeView")) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) composeView(root.getChildAt(i))?.let { return it }
        return null
    }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    fun nodes(root: View): List<SemanticsNode> {
        val view = composeView(root) ?: return emptyList()
        val owner = view.javaClass.getMethod("getSemanticsOwner").invoke(view) as SemanticsOwner
        return all(owner.unmergedRootSemanticsNode)
    }

    fun texts(root: View): List<String> = nodes(root).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /** Clicks the nearest clickable node holding text (the node itself or a parent). */
    fun click(root: View, text: String) {
        var node: SemanticsNode? = nodes(root).first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Idles the main looper until check holds (DataStore writes run on a background thread). */
    fun waitFor(check: () -> Boolean): Boolean {
        repeat(100) {
            idle()
            if (check()) return true
            Thread.sleep(50)
        }
        return false
    }
}
