/*
 * Shows the activity_ptt2text layout and reads the EXTRA_STREAM Uri that a share intent carries,
 * plus a File for a fixed path in /sdcard/Download.
 */
package com.renvovik.watweaker.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.renvovik.watweaker.R;

import java.io.File;

public class PTT2TextActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ptt2text);

        Intent intent = getIntent();
        Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        File audio = new File("/sdcard/Download/test.opus");
    }
}
