package com.renvovik.watweaker.utils.preferences

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.preference.Preference
import com.renvovik.watweaker.R
import l4.g_2
import x2.a_2

/**
 * Preference row that shows color as a round swatch; color holds the last value applied by F.
 */
class ColorPreference : Preference {
    @JvmField
    var color: Int = 0

    constructor(context: Context) : super(context) {
        e0 = R.layout.preference_color
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        e0 = R.layout.preference_color
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        e0 = R.layout.preference_color
    }

    /**
     * The XML default is read as an integer color, or 0 when the attribute has no usable value.
     */
    override fun A(typedArray: TypedArray, index: Int): Any? = typedArray.getInt(index, 0)

    // Takes the persisted color when restoring, otherwise the given default, then stores it
    override fun F(defaultValue: Any?, restoreValue: Boolean) {
        // Without restore, defaultValue must be an Int, so a null default fails the cast.
        color = if (restoreValue) j(0) else defaultValue as Int
        L(color)
        q()
    }

    override fun v(holder: g_2) {
        super.v(holder)
        val view = holder.r(R.id.colorIcon)
        view.setBackgroundColor(color)

        // Round swatch filled with the chosen color and a themed outline
        val gradientDrawable = GradientDrawable()
        gradientDrawable.shape = GradientDrawable.OVAL
        gradientDrawable.cornerRadius = 5f
        gradientDrawable.setColor(color)
        // The stroke width of 6 is in pixels, not dp.
        gradientDrawable.setStroke(6, a_2.b(view.context, R.color.colorPreferenceStrokeColor))
        view.background = gradientDrawable
    }
}
