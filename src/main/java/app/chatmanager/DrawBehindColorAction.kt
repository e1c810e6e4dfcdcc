/*
 * Paints a rounded rectangle with 8 dp corners, in one color, over the whole draw area; style
 * picks fill or outline.
 */
package app.chatmanager

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.unit.dp

class DrawBehindColorAction(
    private val color: Color,
    private val style: DrawStyle
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        // The scope's density turns dp into pixels; for example, 8 dp at density 2.5 gives 20 px
        // for both corner radii.
        val px = with(drawScope) { 8.dp.toPx() }
        val cornerRadius = CornerRadius(px, px)
        drawScope.drawRoundRect(color = color, cornerRadius = cornerRadius, style = style, alpha = 1.0f)
    }
}
