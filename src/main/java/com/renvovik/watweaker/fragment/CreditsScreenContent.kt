package com.renvovik.watweaker.fragment

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

@Composable
fun CreditsScreenContent(
    fragment: CreditsFragment
) {
    // The list fills the full size and reuses the content lambda cached below instead of
    // allocating one per run.
    val modifier = Modifier.fillMaxSize()
    // Cache the list content, rebuilding it only when the fragment changes
    val content = remember(fragment) { CreditsLazyListContent(fragment) }
    LazyColumn(modifier = modifier, content = content)
}
