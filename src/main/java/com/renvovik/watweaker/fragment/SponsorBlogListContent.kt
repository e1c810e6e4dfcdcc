/*
 * Fills a lazy list with one row per entry in the fragment's blogs list. SponsorBlogNameLambda is
 * the row key function and ListIndexLambda the content type function. Each row is drawn by
 * SponsorBlogItemContent with its index.
 */
package com.renvovik.watweaker.fragment

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import app.chatmanager.ListIndexLambda
import app.chatmanager.SponsorBlogItemContent
import app.chatmanager.SponsorBlogNameLambda

class SponsorBlogListContent(private val fragment: SponsorBlogsFragment, private val context: Context) :
    Function1<LazyListScope, Unit> {
	override operator fun invoke(scope: LazyListScope) {
        fragment.run {
            scope.items(
                blogs.size,
                SponsorBlogNameLambda(blogs),
                ListIndexLambda(blogs)
            ) { index ->
                SponsorBlogItemContent (
                    this@SponsorBlogListContent.context,
                    blogs
                ).invoke(this, index)
            }
        }
    }
}
