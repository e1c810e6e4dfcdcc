package com.renvovik.watweaker.xposedmodule

import android.content.res.XResources
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable

import com.renvovik.watweaker.R

class OnePixelMicLargeLoader : XResources.DrawableLoader() {
    @Throws(Throwable::class)
    override fun newDrawable(xres: XResources, id: Int): Drawable {
        val drawable = ModuleCustomizations.modResources.getDrawable(R.drawable.one_pixel)
        // Multiplying by transparent sets every pixel's alpha to zero, hiding the image while
        // keeping its bounds.
        drawable.setColorFilter(Color.TRANSPARENT, PorterDuff.Mode.MULTIPLY)
        return drawable
    }
}
