/*
 * Loads a sticker pack's stickers into the shared RecyclerView when clicked. The list is paired
 * with a StickerPathHandler that passes chosen stickers to the callback. Stickers come from the
 * static PackViewHolder.loadStickers for the pack's path, and the adapter is swapped directly. The
 * placeholder and progress bar change only when the pack yields at least one sticker, and the
 * class differs from StickerPackClickListener in the handler it builds.
 */
package app.adapters;

import android.view.View;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import java.util.List;

import functions.Callback;

import stickers.StickerPack;

public final class StickerPackAltClickListener implements View.OnClickListener {
    public final StickerPackListAdapter.PackViewHolder owner;
    public final StickerPack stickerPack;
    public final RecyclerView stickersRecyclerView;
    public final ContentLoadingProgressBar progressBar;
    public final MaterialTextView placeHolderText;
    public final Callback callBack;
    public StickerPackAltClickListener(StickerPackListAdapter.PackViewHolder owner, StickerPack stickerPack, RecyclerView stickersRecyclerView, ContentLoadingProgressBar progressBar, MaterialTextView placeHolderText, Callback callBack) {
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
        List stickers = (List)StickerPackListAdapter.PackViewHolder.loadStickers(stickerPack.path);
        stickersRecyclerView.setAdapter(new StickerListAdapter(stickers, new StickerPathHandler(callBack)));

        // An empty pack still gets its empty adapter, but the placeholder stays as it is and the
        // list keeps its current visibility.
        if (stickers.size() > 0) {
            progressBar.a();
            placeHolderText.setVisibility(View.GONE);
            stickersRecyclerView.setVisibility(View.VISIBLE);
        }
    }
}
