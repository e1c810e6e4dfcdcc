/*
 * Plays an opus file that another app shares into this activity. onCreate copies the EXTRA_STREAM
 * content into a private file through copyUriToTempFile, then takes the player object from
 * c_2.a(). The play button passes that file's path to the player and switches between two states,
 * and the button's own label records which state it is in. progressUpdater copies g() into the
 * seek bar and reposts itself on the bar; it is started from the button and again at the end of
 * onCreate when the check there finds h() true.
 */
package com.renvovik.watweaker.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.widget.SeekBar;

import com.renvovik.watweaker.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import top.oply.opuslib.c_2;

public class PlayPTTActivity extends BaseActivity {
    private c_2 player;
    private SeekBar seekBar;
    private AppCompatButton playButton;
    private String filePath;

    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            seekBar.setProgress((int) player.g());
            // Runs again each second while the note plays.
            if (player.h()) {
                seekBar.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playptt);

        playButton = findViewById(R.id.btnPlay);
        seekBar = findViewById(R.id.seekBar);

        Uri intentUri = getIntent().getParcelableExtra(Intent.EXTRA_STREAM);

        if (intentUri != null) {
            filePath = copyUriToTempFile(intentUri);
        }

        // Taken from the static c_2.a() rather than constructed; the check at the end of onCreate
        // reads its state before any button press.
        player = c_2.a();

        playButton.setOnClickListener(v -> {
            // With h() false, the file is passed to a() and the bar's maximum comes from f().
            // filePath is null here when nothing was shared or the copy failed.
            if (!player.h()) {
                player.a(filePath);
                seekBar.setMax((int) player.f());
                seekBar.incrementProgressBy(1);
                playButton.setText("Pause");
                progressUpdater.run();
            } else {
                // With h() true, the label is the only record of the last action: "Pause" leads to
                // c() and anything else leads to d(), and each branch swaps the label.
                if (playButton.getText().toString().equals("Pause")) {
                    player.c();
                    playButton.setText("Play");
                } else {
                    player.d();
                    playButton.setText("Pause");
                }
            }
        });

        // A note that is still playing keeps the bar moving through progressUpdater.
        if (player.g() < player.f() && player.h()) {
            seekBar.setProgress((int) player.g(), true);
            progressUpdater.run();
        }
    }

    private String copyUriToTempFile(Uri intentUri) {
        // The name is fixed, so each share overwrites the copy left by the previous one, because
        // FileOutputStream truncates the file.
        File temp = new File(getBaseContext().getFilesDir(), "tempPTT.opus");

        try {
            InputStream inputStream = getContentResolver().openInputStream(intentUri);
            // available() and one read() may stop short of the end: the stream is read until it ends.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try {
                byte[] chunk = new byte[8192];
                for (int count; (count = inputStream.read(chunk)) != -1; ) bytes.write(chunk, 0, count);
            } finally {
                inputStream.close();
            }
            byte[] buffer = bytes.toByteArray();

            if (!temp.exists()) temp.createNewFile();
            FileOutputStream outputStream = new FileOutputStream(temp.getPath());
            try {
                outputStream.write(buffer);
                outputStream.flush();
            } finally {
                outputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // No file to play: the player gets no path, as when no note was shared.
            return null;
        }

        // The player gets this private file path, never the content URI itself.
        return temp.getPath();
    }
}
