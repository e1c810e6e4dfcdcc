/*
 * Shows the saved favorite stickers in a shared RecyclerView when clicked. It reads the
 * semicolon-delimited favorites_list preference and turns each path into a Sticker keyed by its
 * file base name. It then installs a fresh StickerListAdapter whose StickerChoiceHandler forwards
 * picks to the given callback. With no favorites it only shows a notice toast, and the progress
 * bar and placeholder change only when at least one sticker was built.
 */
package app.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.renvovik.watweaker.R;
import com.google.android.material.textview.MaterialTextView;

import app.core.UserPrefs;

import files.FileUtils;

import functions.Callback;

import stickers.Sticker;

import strings.PhoneNumbers;

import toast.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FavoritesClickListener implements View.OnClickListener {
    public final RecyclerView stickersRecyclerView;
    public final ContentLoadingProgressBar progressBar;
    public final MaterialTextView placeHolderText;
    public final Callback callBack;

    public FavoritesClickListener(RecyclerView stickersRecyclerView, ContentLoadingProgressBar progressBar, MaterialTextView placeHolderText, Callback callBack) {
        super();
        this.stickersRecyclerView = stickersRecyclerView;
        this.progressBar = progressBar;
        this.placeHolderText = placeHolderText;
        this.callBack = callBack;
    }

    @Override
    public final void onClick(View it) {
        SharedPreferences preferences = UserPrefs.preferences;

        String fav = preferences.getString("favorites_list", "");
        if (fav == null) {
            fav = "";
        }
        // An empty string means no favorites, so nothing is loaded and the current list is left as
        // it is.
        if (fav.length() == 0) {
            Context context = it.getContext();
            ToastUtils.makeNotice(context, context.getString(R.string.no_favorites_stickers), 1).show();
        } else {
            List favoritesList = PhoneNumbers.split((String)fav, new String[]{";"});
            List stickers = new ArrayList();
            Iterator iterator = favoritesList.iterator();
            while(iterator.hasNext()) {
                String element = (String)iterator.next();
                // Each entry becomes a Sticker whose first argument is the path and whose second
                // is the base name of the same file.
                String stickerPath = (new File(element)).getPath();
                String stickerHash = FileUtils.baseName(new File(element));
                stickers.add(new Sticker(stickerPath, stickerHash));
            }
            stickersRecyclerView.setAdapter((RecyclerView.Adapter)null);
            StickerChoiceHandler handler = new StickerChoiceHandler(callBack);
            stickersRecyclerView.setAdapter(new StickerListAdapter(stickers, handler));
            if (stickers.size() > 0) {
                progressBar.a();
                // Here 8 and 0 are View.GONE and View.VISIBLE, so the placeholder text is hidden
                // and the sticker list is shown.
                placeHolderText.setVisibility(8);
                stickersRecyclerView.setVisibility(0);
            }
        }

    }



}
