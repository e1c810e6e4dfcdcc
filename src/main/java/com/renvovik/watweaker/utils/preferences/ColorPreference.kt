package com.renvovik.watweaker.utils.preferences

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.preference.Preference
import com.renvovik.watweaker.R
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceViewHolder

/**
 * Preference row that shows color as a round swatch; color holds the last value applied by F.
 */
class ColorPreference : Preference {
    @JvmField
    var color: Int = 0

    constructor(context: Context) : super(context) {
        layoutResource = R.layout.preference_color
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        layoutResource = R.layout.preference_color
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        layoutResource = R.layout.preference_color
    }

    /**
     * The XML default is read as an integer color, or 0 when the attribute has no usable value.
     */
    override fun onGetDefaultValue(typedArray: TypedArray, index: Int): Any? = typedArray.getInt(index, 0)

    // Takes the persisted color when restoring, otherwise the given default, then stores it
    override fun onSetInitialValue(restoreValue: Boolean, defaultValue: Any?) {
        // Without restore, defaultValue must be an Int, so a null default fails the cast.
        color = if (restoreValue) getPersistedInt(0) else defaultValue as Int
        persistInt(color)
        notifyChanged()
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        val view = holder.findViewById(R.id.colorIcon)
        view.setBackgroundColor(color)

        // Round swatch filled with the chosen color and a themed outline
        val gradientDrawable = GradientDrawable()
        gradientDrawable.shape = GradientDrawable.OVAL
        gradientDrawable.cornerRadius = 5f
        gradientDrawable.setColor(color)
        // The stroke width of 6 is in pixels, not dp.
        gradientDrawable.setStroke(6, ContextCompat.getColor(view.context, R.color.colorPreferenceStrokeColor))
        view.background = gradientDrawable
    }

    // The host activity stores a picked colour through these (MainActivity.onColorSelected)
    public override fun persistInt(value: Int) = super.persistInt(value)

    public override fun notifyChanged() = super.notifyChanged()
}
