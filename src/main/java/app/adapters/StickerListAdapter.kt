/*
 * Shows stickers in a RecyclerView as images loaded from each Sticker's path. onCreateViewHolder
 * inflates item_keyboard_sticker and wraps its root and sticker image in a RootChildBinding.
 * onBindViewHolder hands the sticker at that position and the shared callback to the holder. The
 * holder then sets the image and attaches a click listener and a long-click listener.
 */
package app.adapters

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.compose.ui.platform.e2_2
import androidx.recyclerview.widget.RecyclerView

import app.listeners.MultiActionClickListener
import app.model.Sticker
import app.ui.views.RootChildBinding

import com.renvovik.watweaker.R

class StickerListAdapter(
    private val stickerList: ArrayList<Sticker>,
    private val callBack: (String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = stickerList.size

    // Create the view holder
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_keyboard_sticker, parent, false)
        // A layout without the sticker view fails here, with the resource name in the message,
        // instead of failing later at bind time.
        val sticker = e2_2.Q(view, R.id.sticker) as ImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.sticker)
            )
        val binding = RootChildBinding(
            view as LinearLayout,
            2,
            sticker
        )
        return StickerViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        (holder as StickerViewHolder).bind(
            stickerList[position],
            callBack
        )
    }

    class StickerViewHolder(
        val binding: RootChildBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(
            model: Sticker,
            callBack: (String) -> Unit
        ) {
            (binding.child as ImageView).apply {
                // Each bind replaces the image and both listeners, so a recycled holder keeps
                // nothing from its previous sticker.
                setImageURI(Uri.parse(model.path))
                setOnClickListener(MultiActionClickListener(callBack, 1, model))
                setOnLongClickListener(StickerFavoriteListener(model))
            }
        }
    }
}
