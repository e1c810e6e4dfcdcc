/*
 * Composable entry point that draws the chat manager content of the given fragment.
 */
package app.chatmanager

import androidx.compose.runtime.Composable
import com.renvovik.watweaker.fragment.MainFragment

@Composable
fun ChatManagerComposeContent(fragment: MainFragment, changedFlags: Int) {
    fragment.ChatManagerContent()
}
