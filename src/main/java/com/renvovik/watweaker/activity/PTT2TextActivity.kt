package com.renvovik.watweaker.activity

import android.net.Uri
import android.os.Bundle

import com.renvovik.watweaker.R
import base.BaseActivity

import java.io.File

class PTT2TextActivity: BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_ptt2text)

        val intent = intent
        // This is null when the launching intent carries no stream.
        val source: Uri? = intent.getParcelableExtra("android.intent.extra.STREAM")

        val item = File("/sdcard/Download/test.opus")

    }
}
