package com.renvovik.watweaker.activity

import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.compose.ui.platform.e2_2
import app.listeners.BaseActivity
import app.listeners.DispatchClickListener
import app.listeners.PlaybackCompletionListener
import com.renvovik.watweaker.R
import com.google.android.material.textview.MaterialTextView
import views.PlayPttBinding

class PlayPTTActivity : BaseActivity() {
    lateinit var binding: PlayPttBinding
    private val player = MediaPlayer()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_playptt, null, false)
        var id = R.id.header
        val header = e2_2.Q<MaterialTextView>(view, R.id.header)
        if (header != null) {
            id = R.id.play_button
            val playButton = e2_2.Q<ImageView>(view, R.id.play_button)
            if (playButton != null) {
                id = R.id.voice_note_seekbar
                val seekBar = e2_2.Q<AppCompatSeekBar>(view, R.id.voice_note_seekbar)
                if (seekBar != null) {
                    val layout = view as LinearLayout
                    binding = PlayPttBinding(layout, header, playButton, seekBar)
                    setContentView(layout)
                    // run data
                    val audioUri: Uri? = intent.getParcelableExtra(Intent.EXTRA_STREAM)
                    if(audioUri != null) {
                        player.setDataSource(this, audioUri)
                        player.prepare()
                        player.setOnCompletionListener(PlaybackCompletionListener(this))
                        (binding.seekBar as AppCompatSeekBar).max = player.duration
                    }
                    (binding.playButton as ImageView).setOnClickListener(DispatchClickListener(0, this))
                    return
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroy() {
        super.onDestroy()
        if(player.isPlaying) {
            player.pause()
            player.stop()
            player.release()
        }
    }
}
