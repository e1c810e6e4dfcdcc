package com.renvovik.watweaker.fragment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.renvovik.watweaker.model.LibraryCredits

/**
 * Card for one credits entry: a column with a header row, a divider and the description. The
 * invoke parameter is the card's ColumnScope.
 */
class LibraryCreditsCardContent(
    val credits: LibraryCredits
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override operator fun invoke(cardScope: ColumnScope) {
        val modifier = Modifier
        Column(
            modifier = modifier.fillMaxWidth().padding(12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Header row: library name and author aligned on the first baseline
            Row(
                modifier = modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Both texts share this baseline alignment. The 20sp name and the 14sp author then
                // sit on one line despite their different sizes.
                Text(credits.libraryName, Modifier.alignBy(FirstBaseline), fontSize = 20.sp, maxLines = 1)
                Text(credits.libraryAuthor, Modifier.alignBy(FirstBaseline), fontSize = 14.sp, maxLines = 1)
            }
            // 8dp above and below and 0 at the sides separate the header row from the description.
            val verticalPadding = 8.dp
            HorizontalDivider(
                modifier = modifier.fillMaxWidth().padding(top = verticalPadding, bottom = verticalPadding),
                thickness = 1.dp,
                color = Color.LightGray
            )
            Text(credits.libraryDescription, fontSize = 14.sp, maxLines = 20)
        }
    }
}
