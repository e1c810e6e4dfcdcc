/*
 * Draws the body of one sponsor blog card as a composable that takes a ColumnScope. A padded,
 * full-width column centres the blog's logo, then its bold display name, then its text preview,
 * with 8 dp between them.
 */
package com.renvovik.watweaker.fragment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.renvovik.watweaker.model.SponsorBlog

class SponsorBlogCardContent(private val blog: SponsorBlog): @Composable (ColumnScope) -> Unit {
    @Composable
    override operator fun invoke(
        composable: ColumnScope,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Coil loads blog.logoImage asynchronously and stretches it to the column's width,
            // cropping to fill. With a null content description, accessibility services skip it.
            AsyncImage(
                model = blog.logoImage,
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.Crop,
            )
            Text(
                text = blog.displayName,
                fontWeight = FontWeight.Bold,
            )
            Text(
                text = blog.textPreview,
            )
        }
    }
}
