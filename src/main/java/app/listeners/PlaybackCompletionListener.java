package app.listeners;

import android.media.MediaPlayer;

import com.renvovik.watweaker.R;
import com.renvovik.watweaker.activity.PlayPTTActivity;

/**
 * Runs when playback ends, so the activity can react once the clip has finished.
 */
public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final PlayPTTActivity activity;

    public PlaybackCompletionListener(PlayPTTActivity listener) {
        this.activity = listener;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        PlayPTTActivity playPTTActivity = this.activity;
        // Posted to the UI thread so the work runs there, whichever thread reports completion.
        // At the end the button shows play again and the player and seek bar go back to the start.
        playPTTActivity.runOnUiThread(() -> {
            playPTTActivity.mediaPlayer.seekTo(0);
            playPTTActivity.binding.playPauseButton.setImageResource(R.drawable.ic_play);
            playPTTActivity.binding.seekBar.setProgress(0);
        });
    }
}
