/*
 * Draws a centred column around a large emoji. Tapping the emoji sets the activity's unlocked
 * flag. While that flag is true, a different emoji and a line of text are shown. The screen reads
 * the flag each time it composes.
 */
package com.renvovik.watweaker.activity

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class SecretScreenLambda(private val activity: SecretActivity)
{
	@Composable
	operator fun invoke(innerPadding: PaddingValues)
	{
		// The scaffold's inner padding is applied after fillMaxSize, so the column does not sit
		// under the top bar.
		val boxModifier: Modifier = Modifier.fillMaxSize().padding(innerPadding)

		Column(
			modifier = boxModifier,
			verticalArrangement = Arrangement.Center,
			horizontalAlignment = Alignment.CenterHorizontally
		) {
			// The emoji is chosen by the unlocked flag alone.
			val enterIconString = if (!activity.unlocked.value) "\uD83D\uDE31" else "\uD83D\uDE11"
			val fontSize: TextUnit = 100.sp

			// Tapping the emoji reveals the hidden message
			Text(
				text = enterIconString,
				modifier = Modifier.clickable(
					interactionSource = MutableInteractionSource(),
					indication = null
				) {
					// Only true is ever written here, so once unlocked, this screen offers no way
					// back.
					activity.unlocked.value = true
				},
				fontSize = fontSize
			)

			if (activity.unlocked.value)
			{
				Spacer(Modifier.height(16.dp))

				Text(
					text = "What the hell are you doing in this activity?"
				)
			}
		}
	}
}
