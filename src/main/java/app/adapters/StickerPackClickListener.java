/*
 * Loads a sticker pack's stickers into the shared RecyclerView when clicked, with a
 * StickerSelectHandler wrapping the callback to handle picks. The pack path goes through
 * PackViewHolder.loadStickers, and the result backs a new StickerListAdapter. The progress bar and
 * placeholder text are updated only when the pack is not empty.
 */
package app.adapters;

import android.view.View;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import java.util.List;

import functions.Callback;

import stickers.StickerPack;

public final class StickerPackClickListener implements View.OnClickListener {
    public final StickerPackListAdapter.PackViewHolder owner;
    public final StickerPack stickerPack;
    public final RecyclerView stickersRecyclerView;
    public final ContentLoadingProgressBar progressBar;
    public final MaterialTextView placeHolderText;
    public final Callback callBack;

    public StickerPackClickListener(StickerPackListAdapter.PackViewHolder owner, StickerPack stickerPack, RecyclerView stickersRecyclerView, ContentLoadingProgressBar progressBar, MaterialTextView placeHolderText, Callback callBack) {
        super();
        this.owner = owner;
        this.stickerPack = stickerPack;
        this.stickersRecyclerView = stickersRecyclerView;
        this.progressBar = progressBar;
        this.placeHolderText = placeHolderText;
        this.callBack = callBack;
    }

    @Override
    public final void onClick(View view) {
        List stickers = StickerPackListAdapter.PackViewHolder.loadStickers(stickerPack.path);
        stickersRecyclerView.setAdapter(new StickerListAdapter(stickers, new StickerSelectHandler(callBack)));
        // With at least one sticker the placeholder is hidden and the list is shown; an empty pack
        // leaves both views as they were.
        if (stickers.size() > 0) {
            progressBar.a();
            placeHolderText.setVisibility(View.GONE);stickersRecyclerView.setVisibility(View.VISIBLE);
        }
    }

}
