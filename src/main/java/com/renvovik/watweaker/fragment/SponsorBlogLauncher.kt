package com.renvovik.watweaker.fragment

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.renvovik.watweaker.R
import com.renvovik.watweaker.model.SponsorBlog
import kotlin.jvm.internal.Lambda

/**
 * Opens the sponsor's blog in a custom tab whose toolbar uses the primary colour.
 */
class SponsorBlogLauncher(
    val context: Context,
    val sponsorBlog: SponsorBlog
) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        p.c_2.b_2().also { builder ->
            builder.b()
            // OR-ing with 0xff000000 forces full opacity, so 0x00336699 becomes 0xff336699.
            val color: Int? = x2.a_2.b(context, R.color.colorPrimary) or 0xff000000.toInt()
            val bundle = Bundle()
            if (color != null) {
                // This key is the standard Custom Tabs toolbar-colour extra.
                bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", color)
            }
            builder.c = bundle
            builder.a().a(context, Uri.parse(sponsorBlog.blogUrl))
        }
    }
}
