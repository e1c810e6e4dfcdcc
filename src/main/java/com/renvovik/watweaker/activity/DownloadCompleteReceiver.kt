/*
 * Shows an indefinite snackbar on the changelog screen when a broadcast carries the download id
 * that screen holds, reading the activity's downloadId and binding directly.
 */
package com.renvovik.watweaker.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.listeners.ActionClickListener
import com.renvovik.watweaker.R
import com.google.android.material.snackbar.Snackbar

class DownloadCompleteReceiver(private val activity: NewChangelogActivity) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // If the intent has no extras the right side is null, which never equals the Long id, so
        // no snackbar appears.
        if (activity.downloadId == intent.extras?.getLong("extra_download_id")) {
            // Show the snack-bar.
            Snackbar.make(activity.binding.coordinator, activity.getString(R.string.download_complete),
                Snackbar.LENGTH_INDEFINITE).run {
                setAction(activity.getString(R.string.navigation_drawer_open), ActionClickListener(0, activity))
            }.show()
        }
    }
}
