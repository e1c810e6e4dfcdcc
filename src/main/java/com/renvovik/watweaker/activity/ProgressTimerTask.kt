package com.renvovik.watweaker.activity

import androidx.emoji2.text.m_2
import java.util.TimerTask

internal class ProgressTimerTask(private val activity: PlayPTTActivity) : TimerTask() {
    companion object {
        private const val FLAG = 2
    }
    override fun run() {
        activity.runOnUiThread(m_2(FLAG, activity))
    }
}
