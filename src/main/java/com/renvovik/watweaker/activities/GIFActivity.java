package com.renvovik.watweaker.activities;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.widget.Toast;
import android.widget.VideoView;

import com.renvovik.watweaker.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class GIFActivity extends BaseActivity {

    private long downloadId;
    private String tweetUrl;
    private String mediaUrl;
    private String tweetCode;
    private String videoUrl;
    private String downloadStatus;
    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gif);

        Intent intent = getIntent();
        Toolbar toolbar = findViewById(R.id.toolbar_gif);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.a(true);
            ab.b(true);
        }

        videoView = findViewById(R.id.videoView);

        AdView mAdView = findViewById(R.id.adView_gif_activity);
        AdRequest adRequest = new AdRequest.Builder()
                .b("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();
        mAdView.loadAd(adRequest);

        tweetUrl = intent.getStringExtra(Intent.EXTRA_TEXT);

        if (tweetUrl != null && tweetUrl.contains("twitter")) {
            tweetCode = tweetUrl.substring(tweetUrl.lastIndexOf('/') + 1, tweetUrl.indexOf("?"));
            new RequestGifTask().execute();
        } else {
            finish();
            a.a.a.b_2.d(this, this.getString(R.string.no_gif_twitter), Toast.LENGTH_SHORT).show();
        }
    }

    private void playAndShareGif() {
        if (hasDownloadedGif("watweaker_gif.mp4")) {
            videoView.setVideoPath(Environment.getExternalStorageDirectory().getPath() + "/WATweaker/Data/watweaker_gif.mp4");
            videoView.setOnPreparedListener(mp -> mp.setLooping(true));
            ArrayList<Uri> uris = new ArrayList<>();

            uris.add(Uri.fromFile(new File(Environment.getExternalStorageDirectory().getPath() + "/WATweaker/Data/", "watweaker_gif.mp4")));

            Intent waIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            waIntent.setType("video/mp4");
            waIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            startActivity(Intent.createChooser(waIntent, this.getString(R.string.share_tw_gif)));
            videoView.start();
        }
    }

    private boolean hasDownloadedGif(String fileName) {
        String path = Environment.getExternalStorageDirectory().getPath() + "/WATweaker/Data/" + fileName;
        File file = new File(path);
        return file.exists();
    }

    @Override
    public boolean deleteFile(String fileName) {
        String path = Environment.getExternalStorageDirectory().getPath() + "/WATweaker/Data/" + fileName;
        File file = new File(path);
        return file.delete();
    }

    private class RequestGifTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            a.a.a.b_2.b(GIFActivity.this, GIFActivity.this.getString(R.string.please_wait),
                    Toast.LENGTH_SHORT).show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            String url = "https://api.example/app/android/gif.php?tweet_code="+tweetCode;
            try {
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder()
                        .url(url)
                        .build();

                Call call = client.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        GIFActivity.this.runOnUiThread(() ->
                                a.a.a.b_2.d(GIFActivity.this,
                                        GIFActivity.this.getString(R.string.something_wrong), Toast.LENGTH_SHORT).show());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            videoUrl = response.body().string();

                            if (hasDownloadedGif("watweaker_gif.mp4")) deleteFile("watweaker_gif.mp4");

                            downloadStatus = "fatto";

                            if (!videoUrl.equals("")) {
                                DownloadManager manager = (DownloadManager) getApplicationContext().getSystemService(DOWNLOAD_SERVICE);

                                DownloadManager.Request reqaid = new DownloadManager.Request(Uri.parse(videoUrl));
                                reqaid.setTitle("WA Tweaker");
                                reqaid.setDescription("WA Tweaker");
                                reqaid.setVisibleInDownloadsUi(false);
                                reqaid.setDestinationInExternalPublicDir("/WATweaker/Data/", "watweaker_gif.mp4");

                                IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
                                getApplicationContext().registerReceiver(downloadReceiver, filter);

                                downloadId = manager.enqueue(reqaid);
                            } else {
                                new FetchVideoUrlTask().execute();
                            }
                        } else {
                            GIFActivity.this.runOnUiThread(() ->
                                    a.a.a.b_2.d(GIFActivity.this,
                                            GIFActivity.this.getString(R.string.something_wrong), Toast.LENGTH_SHORT).show());
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    // Plays and shares the GIF once its download has completed
    public BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long id = intent.getExtras().getLong(DownloadManager.EXTRA_DOWNLOAD_ID);
            if (downloadId == id) {
                switch (downloadStatus) {
                    case "fatto":
                        playAndShareGif();
                        break;
                    default:
                        break;
                }
            }
        }
    };

    // Used when the server returns no URL: reads the video name from the tweet page
    public class FetchVideoUrlTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            String url = tweetUrl.substring(tweetUrl.indexOf("https://"), tweetUrl.indexOf("?"));
            Document doc = null;
            try {
                doc = Jsoup.connect(url).userAgent("Mozilla/5.0 " +
                        "(Macintosh; Intel Mac OS X 10_9_2) AppleWebKit/537.36 " +
                        "(KHTML, like Gecko) Chrome/33.0.1750.152 Safari/537.36").get();
            } catch (IOException e) {
                e.printStackTrace();
            }
            String style = doc.select("div[class=PlayableMedia-player]").attr("style");
            String img = style.substring(style.indexOf("https://"), style.indexOf(")"));
            String videoName = img.substring(img.lastIndexOf("/") + 1, img.lastIndexOf("."));
            mediaUrl = "https://pbs.twimg.com/tweet_video/" + videoName + ".mp4";
            videoUrl = mediaUrl;
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            startDownload(aVoid);
        }

        protected void startDownload(Void ignored) {
            super.onPostExecute(ignored);
            DownloadManager manager = (DownloadManager)
                    GIFActivity.this.getApplicationContext().getSystemService(DOWNLOAD_SERVICE);

            DownloadManager.Request reqaid = new DownloadManager.Request(Uri.parse(mediaUrl));
            reqaid.setTitle("WA Tweaker");
            reqaid.setDescription("WA Tweaker");
            reqaid.setVisibleInDownloadsUi(false);
            reqaid.setDestinationInExternalPublicDir("/WATweaker/Data/", "watweaker_gif.mp4");

            IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            GIFActivity.this.getApplicationContext().registerReceiver(downloadReceiver, filter);

            downloadId = manager.enqueue(reqaid);
        }
    }
}
