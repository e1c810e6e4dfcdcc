/*
 * Places the secret screen in a Material 3 scaffold, with the shared preview bar on top and the
 * screen below it.
 */
package com.renvovik.watweaker.activity

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import app.listeners.SecretComposables

class SecretScaffoldLambda(private val activity: SecretActivity)
{
	@Composable
	operator fun invoke()
	{
		Scaffold(
			topBar = SecretComposables.secretPreview
		) { innerPadding ->
			SecretScreenLambda(activity)(innerPadding)
		}
	}
}
