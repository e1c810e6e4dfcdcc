package com.renvovik.watweaker.fragment

import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import com.renvovik.watweaker.R
import com.renvovik.watweaker.model.SponsorBlog

/**
 * Opens the sponsor's blog in a custom tab whose toolbar uses the primary colour.
 */
class SponsorBlogLauncher(
    val context: Context,
    val sponsorBlog: SponsorBlog
) : () -> Unit {

    override fun invoke() {
        CustomTabsIntent.Builder().also { builder ->
            builder.setShowTitle(true)
            // OR-ing with 0xff000000 forces full opacity, so 0x00336699 becomes 0xff336699.
            val color: Int = ContextCompat.getColor(context, R.color.colorPrimary) or 0xff000000.toInt()
            // The colour reaches the tab as the standard Custom Tabs toolbar-colour extra.
            builder.setDefaultColorSchemeParams(CustomTabColorSchemeParams.Builder().setToolbarColor(color).build())
            builder.build().launchUrl(context, Uri.parse(sponsorBlog.blogUrl))
        }
    }
}
