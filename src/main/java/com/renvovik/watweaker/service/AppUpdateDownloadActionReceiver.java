/*
 * Passes a retry broadcast on to AppUpdateDownloadService.start, with the download URL, version
 * and expected size taken from the intent extras.
 */
package com.renvovik.watweaker.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class AppUpdateDownloadActionReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!"com.renvovik.watweaker.action.RETRY_UPDATE_DOWNLOAD".equals(intent.getAction())) {
            return;
        }

        String downloadUrl = intent.getStringExtra("extra_download_url");
        String version = intent.getStringExtra("extra_version");
        // A missing URL or version becomes an empty string and a missing size becomes -1, so start
        // never gets a null string.
        AppUpdateDownloadService.start(context, downloadUrl == null ? "" : downloadUrl, version != null ? version : "", intent.getLongExtra("extra_file_size_bytes", -1L));
    }
}
