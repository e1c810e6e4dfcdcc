package com.renvovik.watweaker.fragment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.image.AsyncImage
import com.renvovik.watweaker.model.SponsorBlog

class SponsorBlogCardContent(private val blog: SponsorBlog): Function3<ColumnScope, Composer, Int, Unit> {
    override operator fun invoke(
        composable: ColumnScope,
        composer: Composer,
        i: Int,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.i,
        ) {
            AsyncImage(
                model = blog.logoImage,
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.b,
            )
            Text(
                text = blog.displayName,
                fontWeight = FontWeight.F,
            )
            Text(
                text = blog.textPreview,
            )
        }
    }
}
