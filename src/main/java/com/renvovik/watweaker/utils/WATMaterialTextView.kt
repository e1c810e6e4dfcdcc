/*
 * A MaterialTextView for the app title that can paint its text with a rainbow gradient or frame
 * the app name with holiday emoji, each switched through a property setter. At construction it
 * tints its compound drawables when the styleable's first attribute is set.
 */
package com.renvovik.watweaker.utils

import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Build
import android.util.AttributeSet
import androidx.core.graphics.drawable.DrawableCompat
import com.renvovik.watweaker.R
import com.google.android.material.textview.MaterialTextView

class WATMaterialTextView(private val context: Context, attrs: AttributeSet?) : MaterialTextView(context, attrs) {
    /**
     * Read only when rainbowEventEnabled is set to true, so changing the colors later has no
     * effect until the setter runs again.
     */
    var gradientColors = intArrayOf(
            Color.parseColor("#f44336"),
            Color.parseColor("#ffeb3b"),
            Color.parseColor("#4caf50"),
            Color.parseColor("#2196f3"),
            Color.parseColor("#9c27b0")
    )

    /**
     * The gradient spans the text width measured at that moment horizontally and textSize
     * vertically; text changed later keeps the old span. CLAMP repeats the end colors past the
     * edges.
     */
    var rainbowEventEnabled = false
        set(state) {
            field = state
            if (state) {
                val initTextWidth: Float = paint.measureText(text.toString())
                val gradient = LinearGradient(0f, 0f, initTextWidth, textSize, gradientColors, null, Shader.TileMode.CLAMP)
                paint.shader = gradient
            } else
                paint.shader = null
        }

    /**
     * Both holiday setters overwrite the text, so turning either one off restores the plain name
     * even if the other is still on.
     */
    var christmasEventEnabled = false
        set(state) {
            field = state
            // Switched off, the title is the plain app name again.
            if (!state) {
                text = context.getString(R.string.app_name)
                return
            }
            val christmasTree = String(intArrayOf(0x1F384), 0, 1)
            text = "$christmasTree ${context.getString(R.string.app_name)} $christmasTree"
        }

    var newYearEventEnabled = false
        set(boolean) {
            field = boolean
            if (!boolean) {
                text = context.getString(R.string.app_name)
                return
            }
            // From API N on, the two sides use different symbols; below N the same symbol goes on
            // both sides.
            val celebrationHat: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                String(intArrayOf(0x1F942), 0, 1)
            else
                String(intArrayOf(0x1F38A), 0, 1)
            val christmasTree = String(intArrayOf(0x1F37E), 0, 1)
            text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                "$christmasTree ${context.getString(R.string.app_name)} $celebrationHat"
            else
                "$celebrationHat ${context.getString(R.string.app_name)} $celebrationHat"
        }

    init {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.WATMaterialTextView)

        if (attributes.hasValue(0)) {
            val color = attributes.getColor(0, 0)

            val drawables = compoundDrawablesRelative

            for (drawable in drawables) {
                if (drawable == null)
                    continue
                // mutate gives the wrapper its own state, so the tint does not reach other users
                // of the same drawable.
                var wrappedDrawable = DrawableCompat.wrap(drawable)
                wrappedDrawable = wrappedDrawable.mutate()
                DrawableCompat.setTint(wrappedDrawable, color)
            }
        }

        // The TypedArray must be recycled once its values are read.
        attributes.recycle()
    }
}
