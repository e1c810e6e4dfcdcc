/*
 * OkHttp callback for the splash's update request: it picks one of three icons from the outcome,
 * then switches to the UI thread to show it and move on. Both callbacks run off the main thread,
 * so every view change here goes through runOnUiThread.
 */
package app.listeners;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.renvovik.watweaker.R;
import com.renvovik.watweaker.activity.SplashScreenActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The splash's update check: the version file holds the latest version code. A newer one marks the
 * step with the new-version icon, a failure with the red cross; either way the splash then moves on.
 */
public final class UpdateCheckCallback implements Callback {
    public final SplashScreenActivity activity;

    public UpdateCheckCallback(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        activity.runOnUiThread(() -> finish(R.drawable.ic_close_red));
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        // This stays the result when the body parses to a number not above getCurrentVersionCode.
        int icon = R.drawable.ic_done;
        // try-with-resources closes the response on every path, including a parse failure.
        try (response) {
            if (!response.isSuccessful()) {
                icon = R.drawable.ic_close_red;
            } else if (Integer.parseInt(response.body().string().trim()) > activity.getCurrentVersionCode()) {
                icon = R.drawable.ic_new_version;
            }
        } catch (NumberFormatException e) {
            // A body that is not a plain integer, for example empty text or an HTML page, counts
            // as a failed check.
            icon = R.drawable.ic_close_red;
        }
        // icon is reassigned above, so a final copy is needed for the lambda to capture it.
        final int result = icon;
        activity.runOnUiThread(() -> finish(result));
    }

    private void finish(int icon) {
        // The row's result is set up first, with the spinner hidden, the icon shown and the label
        // reset to normal weight; navigateAfterSplash runs last.
        activity.binding.updateIndicator.hide();
        Drawable drawable = ContextCompat.getDrawable(activity, icon);
        activity.binding.updateIcon.setImageDrawable(drawable);
        activity.binding.updateIcon.setVisibility(View.VISIBLE);
        activity.binding.updateStatusText.setTypeface(null, Typeface.NORMAL);
        activity.navigateAfterSplash();
    }
}
