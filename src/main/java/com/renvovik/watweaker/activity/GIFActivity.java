/*
 * Takes text shared into the app and, if it is a link containing "twitter", fetches the tweet's
 * GIF as an MP4 and offers to share it. The tweet code is sent to a web service through OkHttp.
 * DownloadTask can instead scrape the tweet page for the video name, build a media URL and queue
 * it with DownloadManager into WATweaker/Data/watweaker_gif.mp4 on external storage.
 * downloadReceiver waits for that download's completion broadcast, then playAndShareGif loops the
 * video and opens a share chooser for it.
 */
package com.renvovik.watweaker.activity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import android.widget.Toast;
import android.widget.VideoView;

import com.renvovik.watweaker.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import app.toast.ToastUtils;
import base.BaseActivity;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class GIFActivity extends BaseActivity {

    /**
     * Set from DownloadManager.enqueue; downloadReceiver ignores completions that carry any other
     * id.
     */
    public long downloadId;
    private String tweetUrl;
    private String mediaUrl;
    private String tweetCode;
    public String gif_url;
    /**
     * Public, like downloadId and gif_url; downloadReceiver plays and shares only while this is
     * true.
     */
    public boolean downloadStarted;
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
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeButtonEnabled(true);
        }

        videoView = findViewById(R.id.videoView);

        AdView mAdView = findViewById(R.id.adView_gif_activity);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        tweetUrl = intent.getStringExtra(Intent.EXTRA_TEXT);

        if (tweetUrl != null && tweetUrl.contains("twitter")) {
            // Takes the text between the last '/' and the first '?', so .../status/123?s=20 gives
            // 123; the text must contain a '?' after its last '/'.
            tweetCode = tweetUrl.substring(tweetUrl.lastIndexOf('/') + 1, tweetUrl.indexOf("?"));
            new RequestGifTask().execute();
        } else {
            finish();
            ToastUtils.error(this, this.getString(R.string.no_gif_twitter), Toast.LENGTH_SHORT).show();
        }
    }

    private void playAndShareGif() {
        // Does nothing until a file exists at the path DownloadTask downloads to.
        if (isVideoDownloaded()) {
            videoView.setVideoPath(Environment.getExternalStorageDirectory().getPath() + "/WATweaker/Data/watweaker_gif.mp4");
            // Looping is set once the player is prepared; start() below begins playback while the
            // chooser is open.
            videoView.setOnPreparedListener(mp -> mp.setLooping(true));
            ArrayList<Uri> uris = new ArrayList<>();

            // A file:// address may not leave the app from Android 7: the video goes out through the app's FileProvider.
            uris.add(FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(Environment.getExternalStorageDirectory().getPath() + "/WATweaker/Data/", "watweaker_gif.mp4")));

            Intent waIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            waIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            waIntent.setType("video/mp4");
            waIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            startActivity(Intent.createChooser(waIntent, this.getString(R.string.share_tw_gif)));
            videoView.start();
        }
    }

    /**
     * Checks the same path that startDownload writes and playAndShareGif plays, so a file left
     * over from an earlier run also counts.
     */
    public static boolean isVideoDownloaded() {
        String path = Environment.getExternalStorageDirectory().getPath() + "/WATweaker/Data/" + "watweaker_gif.mp4";
        File file = new File(path);
        return file.exists();
    }

    /**
     * Overrides Context.deleteFile, which normally acts on the app's private files, so that it
     * deletes from WATweaker/Data on external storage instead.
     */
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
            ToastUtils.info(GIFActivity.this, GIFActivity.this.getString(R.string.please_wait),
                    Toast.LENGTH_SHORT).show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The service's host is a system property; the default is the code's.
            String url = System.getProperty("gif_service_host", "https://api.example") + "/app/android/gif.php?tweet_code="+tweetCode;
            try {
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder()
                        .url(url)
                        .build();

                // enqueue returns at once and runs the request on OkHttp's own threads, so
                // doInBackground ends before any reply reaches GifDownloadCallback.
                Call call = client.newCall(request);
                call.enqueue(new GifDownloadCallback(GIFActivity.this));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    // Shown when the service cannot be reached or answers with an error.
    public void onGifDownloadFailed() {
        ToastUtils.error(this, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
    }

    // Plays and shares the GIF once its download has completed
    public BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast carries the finished download's id; only the one stored in downloadId
            // is acted on.
            long id = intent.getExtras().getLong(DownloadManager.EXTRA_DOWNLOAD_ID);
            if (downloadId == id) {
                if (downloadStarted) {
                    playAndShareGif();
                }
            }
        }
    };

    // Used when the server returns no URL: reads the video name from the tweet page
    public class DownloadTask extends AsyncTask<Void, Void, Void> {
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
                return failed();
            }
            // Reads the style of divs whose class is exactly PlayableMedia-player; with no match,
            // attr gives an empty string, which the check below rejects.
            String style = doc.select("div[class=PlayableMedia-player]").attr("style");
            // A page without the player, or a style without the link, has no video to fetch.
            if (style.indexOf("https://") < 0 || style.indexOf(")") < 0) {
                return failed();
            }
            String img = style.substring(style.indexOf("https://"), style.indexOf(")"));
            String videoName = img.substring(img.lastIndexOf("/") + 1, img.lastIndexOf("."));
            mediaUrl = "https://pbs.twimg.com/tweet_video/" + videoName + ".mp4";
            gif_url = mediaUrl;
            return null;
        }

        // Reports the failure on the UI thread; the cancelled task starts no download.
        private Void failed() {
            runOnUiThread(GIFActivity.this::onGifDownloadFailed);
            // cancel(false) makes AsyncTask call onCancelled instead of onPostExecute once
            // doInBackground returns.
            cancel(false);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the UI thread after a successful scrape, when mediaUrl has been set.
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
            // This is the same file that isVideoDownloaded checks and playAndShareGif plays.
            reqaid.setDestinationUri(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "WATweaker/Data/watweaker_gif.mp4")));

            IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            // The receiver is registered before enqueue, and this method and onReceive both run on
            // the main thread, so downloadId is set before any completion is handled.
            GIFActivity.this.getApplicationContext().registerReceiver(downloadReceiver, filter);

            downloadId = manager.enqueue(reqaid);
        }
    }
}
