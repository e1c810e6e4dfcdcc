/*
 * Chooses one of three screens for the avatar tab. While hasAvatarCopy is true it shows a centred
 * loading message. When the flag is false it shows the avatar list if the fragment's binding is
 * non-null, and a centred error message if the binding is null.
 */
package com.renvovik.watweaker.fragment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.renvovik.watweaker.R

@Composable
fun ExtractAvatarContent(
    fragment: ExtractAvatarFragment,
    composeView: ComposeView
) {
            // True shows the loading text, so the list can appear only once this flag is false.
            val avatarCopied = fragment.hasAvatarCopy.value
            val centerHorizontally = Alignment.CenterHorizontally
            val modifier = Modifier
            if (avatarCopied) {
                // Loading message, centered in a full-size column
                val columnModifier = modifier.fillMaxSize()
                val verticalArrangement = Arrangement.Center
                Column(columnModifier, verticalArrangement, centerHorizontally) {
                // The 16dp goes on the text only. The column keeps fillMaxSize without
                // padding.
                val textModifier = modifier.padding(16.dp)
                Text(stringResource(R.string.chat_manager_loading_textview), textModifier)
                }
            } else {
                // A null binding is the only case that falls through to the error text.
                val binding = fragment.binding
                if (binding != null) {
                    // The rows come from AvatarListContent, which is given the ComposeView passed
                    // in here.
                    LazyColumn(
                        modifier.fillMaxWidth(),
                        content = AvatarListContent(fragment, composeView)
                    )
                } else {
                    // Error message, centered in a full-size column
                    val columnModifier = modifier.fillMaxSize()
                    val verticalArrangement = Arrangement.Center
                    Column(columnModifier, verticalArrangement, centerHorizontally) {
                    val textModifier = modifier.padding(16.dp)
                    Text(stringResource(R.string.something_wrong), textModifier)
                    }
                }
            }
}
