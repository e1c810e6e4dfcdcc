package com.renvovik.watweaker.utils

import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet

import com.google.android.material.textview.MaterialTextView

class GradientTextView : MaterialTextView {
    private var gradientEnabled: Boolean = false
    private var gradientColors: IntArray = intArrayOf(
        Color.parseColor("#f44336"),
        Color.parseColor("#ffeb3b"),
        Color.parseColor("#4caf50"),
        Color.parseColor("#2196f3"),
        Color.parseColor("#9c27b0")
    )

    constructor(context: Context) : super(context)

    /**
     * This takes effect at the next onMeasure. No relayout is requested here.
     */
    fun setGradientEnabled(gradientEnabled: Boolean) {
        this.gradientEnabled = gradientEnabled
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val height: Float = measuredHeight.toFloat()
        val width: Float = measuredWidth.toFloat()
        if (gradientEnabled) {
            // Positions are null, so the colors are spaced evenly along the diagonal. For example,
            // in a 200x50 view the five colors run from (0,0) to (200,50).
            getPaint().shader = LinearGradient(
                0.0f,
                0.0f,
                width,
                height,
                gradientColors,
                null,
                Shader.TileMode.REPEAT
            )
        } else {
            // Switched off, the text goes back to its plain colour.
            getPaint().shader = null
        }
    }

    /**
     * At least two colors are needed, or LinearGradient throws when the next measure builds the
     * shader.
     */
    fun setColors(colors: IntArray) {
        gradientColors = colors
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )
}
