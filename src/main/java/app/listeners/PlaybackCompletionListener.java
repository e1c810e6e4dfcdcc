package app.listeners;

import android.media.MediaPlayer;

import androidx.appcompat.widget.d2_2;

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
        playPTTActivity.runOnUiThread(new d2_2(4, playPTTActivity));
    }
}
