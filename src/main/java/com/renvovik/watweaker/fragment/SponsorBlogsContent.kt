/*
 * Composable body of the sponsor blogs screen, which chooses between a list and an empty state
 * based on the fragment's blogs collection. When blogs is non-empty, a LazyColumn with 8dp padding
 * takes its items from SponsorBlogListContent, built with the fragment and the context. When blogs
 * is empty, only a placeholder text is shown, in the top-start corner of a full-size box.
 */
package com.renvovik.watweaker.fragment

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.renvovik.watweaker.R

@Composable
fun SponsorBlogsContent(
    sponsorBlogsFragment: SponsorBlogsFragment,
    context: Context
) {
    val hasBlogs = !sponsorBlogsFragment.blogs.isEmpty()
    val modifier = Modifier
    if (hasBlogs) {
        LazyColumn(
            modifier = modifier.fillMaxWidth().padding(8.dp),
            content = SponsorBlogListContent(sponsorBlogsFragment, context)
        )
    } else {
        // Empty state: a full-size box with a placeholder text
        Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            Text(stringResource(R.string.nothing_to_see))
        }
    }
}
