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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.renvovik.watweaker.R

@Composable
fun ExtractStatusContent(
    fragment: ExtractStatusFragment
) {
            // The Context comes from the composition and is handed down to each list item.
            val context = LocalContext.current

            // This call only tests for emptiness. StatusListContent calls loadStatuses() again, so
            // files changing in between can make the list differ.
            val statusList: Boolean = ExtractStatusFragment.loadStatuses(fragment).isNotEmpty()
            val modifier = Modifier

            if (statusList) {
                LazyColumn(
                    modifier.fillMaxWidth(),
                    content = StatusListContent(
                        fragment = fragment,
                        context = context
                    )
                )
            } else {
                // Empty-state message in a padded full-size column
                // Unlike the avatar screen, the 16dp padding wraps the whole column here.
                val columnModifier = modifier.fillMaxSize().padding(16.dp)
                val verticalArrangement = Arrangement.Center
                // Alignment is Start here, where the avatar screen centres horizontally.
                Column(columnModifier, verticalArrangement, Alignment.Start) {
                    Text(stringResource(R.string.no_status))
                }
            }
}
