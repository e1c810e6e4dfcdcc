package com.renvovik.watweaker.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.widget.SeekBar;

import com.renvovik.watweaker.R;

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

        player = c_2.a();

        playButton.setOnClickListener(v -> {
            if (!player.h()) {
                player.a(filePath);
                seekBar.setMax((int) player.f());
                seekBar.incrementProgressBy(1);
                playButton.setText("Pause");
                progressUpdater.run();
            } else {
                if (playButton.getText().toString().equals("Pause")) {
                    player.c();
                    playButton.setText("Play");
                } else {
                    player.d();
                    playButton.setText("Pause");
                }
            }
        });

        while (player.g() < player.f() && player.h()) {
            seekBar.setProgress((int) player.g(), true);
        }
    }

    private String copyUriToTempFile(Uri intentUri) {
        File temp = new File(getBaseContext().getFilesDir(), "tempPTT.opus");

        try {
            InputStream inputStream = getContentResolver().openInputStream(intentUri);
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();

            if (!temp.exists()) temp.createNewFile();
            FileOutputStream outputStream = new FileOutputStream(temp.getPath());
            outputStream.write(buffer);
            outputStream.flush();
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return temp.getPath();
    }
}
