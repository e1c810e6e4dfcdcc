/*
 * Positive-button handler for the dialog that ZipExtractTask shows after extraction: it records
 * that task's emojiPackName under the key "emoji" in the given preferences.
 */
package app.core;

import android.content.DialogInterface;
import android.content.SharedPreferences;

public final class EmojiPackClickListener implements DialogInterface.OnClickListener {
    public final SharedPreferences preferences;
    public final ZipExtractTask owner;

    public EmojiPackClickListener(ZipExtractTask zipExtractTask, SharedPreferences preferences) {
        this.owner = zipExtractTask;
        this.preferences = preferences;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // apply() writes in the background and reports no failure; which button was pressed is not
        // checked.
        this.preferences.edit().putString("emoji", this.owner.emojiPackName).apply();
    }
}
