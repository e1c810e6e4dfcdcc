/*
 * View holder for the splash layout. inflate builds the view tree without a parent, and the
 * constructor looks up each view once by ID. Callers such as UpdateCheckCallback then reach the
 * views through these public final fields. Each of the five startup rows (remote fetch, folders,
 * root, whatsApp, updates) has a label, a ContentLoadingProgressBar and a result icon.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;

import com.renvovik.watweaker.R;

/** Views of layout activity_splash_screen: one row (label, spinner, result icon) per startup step. */
public final class ActivitySplashScreenBinding {
    public final View rootLayout;
    public final TextView fetchRemoteTextview;
    public final ContentLoadingProgressBar fetchRemoteIndicator;
    /**
     * statusIcon holds done_fetch_remote, the remote-fetch row's result icon.
     */
    public final ImageView statusIcon;
    public final TextView foldersTextview;
    public final ContentLoadingProgressBar circularFolders;
    public final ImageView doneFolders;
    /**
     * statusText holds root_textview, which is the root row's label.
     */
    public final TextView statusText;
    public final ContentLoadingProgressBar rootIndicator;
    public final ImageView rootIcon;
    public final TextView whatsAppStatusText;
    public final ContentLoadingProgressBar whatsAppIndicator;
    public final ImageView whatsAppIcon;
    public final TextView updateStatusText;
    public final ContentLoadingProgressBar updateIndicator;
    public final ImageView updateIcon;

    /**
     * findViewById returns null for an ID the layout lacks, so such a field would stay null.
     */
    private ActivitySplashScreenBinding(View root) {
        rootLayout = root;
        fetchRemoteTextview = root.findViewById(R.id.fetch_remote_textview);
        fetchRemoteIndicator = root.findViewById(R.id.circular_fetch_remote);
        statusIcon = root.findViewById(R.id.done_fetch_remote);
        foldersTextview = root.findViewById(R.id.folders_textview);
        circularFolders = root.findViewById(R.id.circular_folders);
        doneFolders = root.findViewById(R.id.done_folders);
        statusText = root.findViewById(R.id.root_textview);
        rootIndicator = root.findViewById(R.id.circular_root);
        rootIcon = root.findViewById(R.id.done_root);
        whatsAppStatusText = root.findViewById(R.id.whatsapp_textview);
        whatsAppIndicator = root.findViewById(R.id.circular_whatsapp);
        whatsAppIcon = root.findViewById(R.id.done_whatsapp);
        updateStatusText = root.findViewById(R.id.updates_textview);
        updateIndicator = root.findViewById(R.id.circular_updates);
        updateIcon = root.findViewById(R.id.done_updates);
    }

    public View getRoot() {
        return rootLayout;
    }

    public static ActivitySplashScreenBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the caller must attach the returned root itself, for example with
        // setContentView(getRoot()).
        return new ActivitySplashScreenBinding(inflater.inflate(R.layout.activity_splash_screen, null, false));
    }
}
