/*
 * Keeps typed references to a list screen's button, loading progress bar and ListView.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.core.widget.ContentLoadingProgressBar;

import com.google.android.material.button.MaterialButton;

public final class ListLayoutBinding {
    public final ListView listView;
    public final MaterialButton primaryButton;
    public final ContentLoadingProgressBar progressBar;

    /**
     * Each stored argument has its own type, so the three kept views cannot be swapped by mistake.
     */
    public ListLayoutBinding(LinearLayout linearLayout, MaterialButton materialButton, ContentLoadingProgressBar contentLoadingProgressBar, ListView listView) {
        this.primaryButton = materialButton;
        this.progressBar = contentLoadingProgressBar;
        this.listView = listView;
    }
}
