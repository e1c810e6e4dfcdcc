package com.renvovik.watweaker.activity

import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.renvovik.watweaker.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.koin.core.context.stopKoin
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class PlayPTTActivityTest {
    // the Application starts Koin for each test; Koin's context outlives it
    @After
    fun stopKoinAfter() = stopKoin()

    @Test
    fun sharedAudioPlaysPausesSeeksAndResetsAtTheEnd() {
        val uri = Uri.parse("content://media/external/audio/1")
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri), ShadowMediaPlayer.MediaInfo(5000, 0))
        val intent = Intent(Intent.ACTION_SEND).setType("audio/ogg").putExtra(Intent.EXTRA_STREAM, uri)
        val controller = Robolectric.buildActivity(PlayPTTActivity::class.java, intent).setup()
        val activity = controller.get()
        val looper = shadowOf(Looper.getMainLooper())
        assertEquals(5000, activity.binding.seekBar.max)

        activity.binding.playPauseButton.performClick()
        assertTrue(activity.mediaPlayer.isPlaying)
        assertEquals(R.drawable.ic_pause, shadowOf(activity.binding.playPauseButton.drawable).createdFromResId)
        // the seek bar follows the player
        activity.mediaPlayer.seekTo(2000)
        looper.idle()
        ProgressTimerTask(activity).run()
        looper.idle()
        assertTrue(activity.binding.seekBar.progress >= 2000)

        activity.binding.playPauseButton.performClick()
        assertFalse(activity.mediaPlayer.isPlaying)
        assertEquals(R.drawable.ic_play, shadowOf(activity.binding.playPauseButton.drawable).createdFromResId)

        // at the end the bar goes back to the start
        activity.binding.playPauseButton.performClick()
        Shadow.extract<ShadowMediaPlayer>(activity.mediaPlayer).invokeCompletionListener()
        looper.idle()
        // the player's timer thread may post a tick before the seek to 0 completes; the next tick reads 0
        ProgressTimerTask(activity).run()
        looper.idle()
        assertEquals(0, activity.binding.seekBar.progress)
        assertEquals(R.drawable.ic_play, shadowOf(activity.binding.playPauseButton.drawable).createdFromResId)

        // closed after the note ended, the screen releases its player; a late tick leaves it alone
        controller.pause().stop().destroy()
        assertEquals(ShadowMediaPlayer.State.END, Shadow.extract<ShadowMediaPlayer>(activity.mediaPlayer).state)
        ProgressTimerTask(activity).run()
        looper.idle()
    }
}
