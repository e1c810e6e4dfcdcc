/*
 * Hosts a Compose screen in a light AppTheme, passing this activity to SecretScaffoldLambda and
 * invoking its result as content.
 */
package com.renvovik.watweaker.activity

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import theme.AppTheme

class SecretActivity : ComponentActivity() {
    /**
     * Compose state starting false; composables reading it recompose when it changes.
     */
    val unlocked = mutableStateOf(false)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme(darkTheme = false, content = { SecretScaffoldLambda(this@SecretActivity)() })
        }
    }
}
