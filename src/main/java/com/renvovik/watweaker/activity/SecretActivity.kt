package com.renvovik.watweaker.activity

import android.os.Bundle
import androidx.activity.ComponentActivity
import screen.setScreenContent
import state.newState
import theme.AppTheme

class SecretActivity : ComponentActivity() {
    val state = newState(false)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setScreenContent {
            AppTheme(darkTheme = false, content = SecretScaffoldLambda(this@SecretActivity))
        }
    }
}
