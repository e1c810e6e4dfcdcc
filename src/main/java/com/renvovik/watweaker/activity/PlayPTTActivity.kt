/*
 * Plays one audio stream passed in the launching intent, with a header, a play button and a seek
 * bar. onCreate binds the required views, prepares the player, attaches a completion listener and
 * gives the button a DispatchClickListener. ProgressTimerTask moves the seek bar from
 * mediaPlayer.currentPosition. onDestroy stops the player and releases it.
 */
package com.renvovik.watweaker.activity

import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatSeekBar
import base.BaseActivity
import app.listeners.DispatchClickListener
import app.listeners.PlaybackCompletionListener
import com.renvovik.watweaker.R
import com.google.android.material.textview.MaterialTextView
import views.PlayPttBinding

class PlayPTTActivity : BaseActivity() {
    lateinit var binding: PlayPttBinding
    /**
     * Created with the activity and exposed as a plain field so other classes can read it, as
     * ProgressTimerTask does.
     */
    @JvmField val mediaPlayer = MediaPlayer()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_playptt, null, false)
        // id tracks the view under check, so a missing one is named in the thrown exception.
        var id = R.id.header
        val header = view.findViewById<MaterialTextView>(R.id.header)
        if (header != null) {
            id = R.id.play_button
            val playButton = view.findViewById<ImageView>(R.id.play_button)
            if (playButton != null) {
                id = R.id.voice_note_seekbar
                val seekBar = view.findViewById<AppCompatSeekBar>(R.id.voice_note_seekbar)
                if (seekBar != null) {
                    val layout = view as LinearLayout
                    binding = PlayPttBinding(layout, header, playButton, seekBar)
                    setContentView(layout)
                    // run data
                    val audioUri: Uri? = intent.getParcelableExtra(Intent.EXTRA_STREAM)
                    // Without an EXTRA_STREAM uri the player stays unprepared and the seek bar
                    // keeps its default maximum, yet the button listener is still set.
                    if(audioUri != null) {
                        mediaPlayer.setDataSource(this, audioUri)
                        // prepare() blocks until the source is ready. The maximum is in
                        // milliseconds, the same unit as currentPosition.
                        mediaPlayer.prepare()
                        mediaPlayer.setOnCompletionListener(PlaybackCompletionListener(this))
                        binding.seekBar.max = mediaPlayer.duration
                    }
                    binding.playPauseButton.setOnClickListener(DispatchClickListener(0, this))
                    return
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroy() {
        super.onDestroy()
        if(mediaPlayer.isPlaying) {
            mediaPlayer.pause()
            mediaPlayer.stop()
        }
        // Paused, finished or never started, the player's resources go with the screen.
        mediaPlayer.release()
    }
}
