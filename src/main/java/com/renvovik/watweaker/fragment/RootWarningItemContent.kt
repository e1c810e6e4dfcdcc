package com.renvovik.watweaker.fragment

import android.view.View
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.renvovik.watweaker.R

class RootWarningItemContent(
    private val view: View,
    private val fragment: MainFragment
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(item: LazyItemScope) {
        // Clicking the warning encrypts the input and copies it to the clipboard
        val modifier = Modifier.fillMaxWidth().padding(8.dp).clickable(
            onClick = EncryptAndCopyAction(
                view = view,
                fragment = fragment
            )
        )
        // A colour and a font weight are passed here, unlike the plain texts.
        Text(
            stringResource(R.string.something_wrong_root), modifier, color = Color.Red,
            fontWeight = FontWeight.Bold
        )
    }
}
