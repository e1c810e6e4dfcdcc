/*
 * Groups the views of the activity_playptt layout as final fields: the root, header, play/pause
 * button and seek bar. The caller finds all four and passes them in, so the binding neither
 * inflates nor looks anything up.
 */
package views;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.google.android.material.textview.MaterialTextView;

/** View binding of layout/activity_playptt: the header, the play/pause button and the seek bar. */
public final class PlayPttBinding {
    public final LinearLayout root;
    public final MaterialTextView header;
    public final ImageView playPauseButton;
    public final AppCompatSeekBar seekBar;

    public PlayPttBinding(LinearLayout root, MaterialTextView header, ImageView playPauseButton, AppCompatSeekBar seekBar) {
        this.root = root;
        this.header = header;
        this.playPauseButton = playPauseButton;
        this.seekBar = seekBar;
    }
}
