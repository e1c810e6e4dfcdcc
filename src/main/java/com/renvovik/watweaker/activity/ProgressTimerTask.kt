package com.renvovik.watweaker.activity

import java.util.TimerTask

internal class ProgressTimerTask(private val activity: PlayPTTActivity) : TimerTask() {
    override fun run() {
        // The seek bar follows the player's position once a second.
        // A closed screen has released its player: the task stops.
        if (activity.isDestroyed) cancel()
        activity.runOnUiThread { if (!activity.isDestroyed) activity.binding.seekBar.progress = activity.mediaPlayer.currentPosition }
    }
}
