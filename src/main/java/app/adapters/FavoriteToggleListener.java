/*
 * Toggles a sticker's place in the saved favorites on a long press. Favorites live under the
 * favorites_list preference as one string of paths, each followed by a semicolon. The listener
 * reads that string, adds or strips this sticker's path through UserPrefs.setFavoritesList, and
 * confirms the change with a toast.
 */
package app.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.renvovik.watweaker.R;

import app.core.UserPrefs;

import stickers.Sticker;

import strings.PhoneNumbers;
import strings.StringReplace;

import toast.ToastUtils;

public final class FavoriteToggleListener implements View.OnLongClickListener {
    public final Sticker sticker;
    public FavoriteToggleListener(Sticker sticker) {
        super();
        this.sticker = sticker;
    }

    @Override
    public final boolean onLongClick(View view) {
        SharedPreferences preferences = UserPrefs.preferences;

        String stored = preferences.getString("favorites_list", "");
        String favLIst;
        // A missing stored value is treated as an empty favorites string.
        if (stored == null) {
            favLIst = "";
        } else {
            favLIst = stored;
        }
        String path = sticker.path;
        if (!PhoneNumbers.contains(favLIst, path, false)) {
            // Appending the path plus a semicolon keeps every entry terminated, so "a;" becomes
            // "a;b;".
            UserPrefs.setFavoritesList(favLIst + path + ";");
            Context context = view.getContext();
            ToastUtils.makeConfirmation(context, context.getString(R.string.sticker_added_favorites), 0).show();
        } else {
            // The path is removed together with its trailing semicolon so the remaining entries
            // stay delimited.
            UserPrefs.setFavoritesList(StringReplace.replace(favLIst, path.concat(";"), ""));
            Context context = view.getContext();
            ToastUtils.makeConfirmation(context, context.getString(R.string.sticker_removed_favorites), 0).show();
        }
        // Returning true consumes the long press.
        return true;
    }


}
