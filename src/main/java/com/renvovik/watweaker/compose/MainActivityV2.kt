/*
 * Activity whose whole UI is the shared navigation host composable, set as its content when it is
 * created.
 */
package com.renvovik.watweaker.compose

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.nav.MainNavComposables

class MainActivityV2 : ComponentActivity()
{
	override fun onCreate(bundle: Bundle?)
	{
		super.onCreate(bundle)

		setContent(
			content = MainNavComposables.navHostContent
		)
	}
}
