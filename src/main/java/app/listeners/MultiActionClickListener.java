package app.listeners;

import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.renvovik.watweaker.R;
import com.renvovik.watweaker.activity.NewChangelogActivity;

import java.io.File;

// Click handler shared by several screens; action picks which behaviour runs on target.
public final class MultiActionClickListener implements View.OnClickListener {
    /**
     * action 0: the changelog's download button; arg is the version shown there.
     */
    public final Object target;
    public final int action;
    public final Object arg;

    public MultiActionClickListener(Object target, int action, Object arg) {
        this.target = target;
        this.action = action;
        this.arg = arg;
    }

    @Override
    public final void onClick(View v) {
        if (action == 0) {
            NewChangelogActivity activity = (NewChangelogActivity) target;
            // The update's address is a system property; the file goes where ActionClickListener installs it from.
            String url = System.getProperty("update_download_url", "https://updates.app.example/update_watweaker-universal-release.apk");
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setTitle(activity.getString(R.string.app_name) + " " + arg);
            request.setDestinationUri(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "WATweaker/Updates/update_watweaker-2131952358.apk")));
            // The receiver is registered before enqueue, so a fast completion is not missed.
            ContextCompat.registerReceiver(activity, activity.getReceiver(), new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), ContextCompat.RECEIVER_EXPORTED);
            activity.setDownloadId(((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request));
        }
    }
}
