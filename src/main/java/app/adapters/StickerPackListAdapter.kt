/*
 * Lists sticker packs and drives a second RecyclerView that shows the stickers of the chosen pack.
 * Each row shows the pack icon when the pack has one and its name otherwise. Clicks on either are
 * handled by listeners that receive this holder, the pack, the sticker list, the loading bar, the
 * placeholder text and the sticker callback. The companion object turns a folder path into Sticker
 * models by listing the folder's .webp files. The favorites button is shared by all rows and gets
 * its listener from whichever row was bound last.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatButton
import androidx.compose.ui.platform.e2_2
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.RecyclerView

import com.renvovik.watweaker.R
import com.google.android.material.textview.MaterialTextView

import app.ui.binding.ImageTextBinding

import app.model.Sticker
import app.model.StickerPack

import java.io.File

class StickerPackListAdapter(
    private val stickerPackList: ArrayList<StickerPack>,
    private val stickersRecycler: RecyclerView,
    private val placeholderText: MaterialTextView,
    private val loadingBar: ContentLoadingProgressBar,
    private val favoritesButton: AppCompatButton,
    private val callBack: (String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = stickerPackList.size
    /**
     * The item id and the view type both equal the position, so every row has its own view type
     * and RecyclerView reuses a holder only for that same position.
     */
    override fun getItemId(position: Int): Long = position.toLong()
    override fun getItemViewType(
        position: Int
    ): Int = position

    // Create the view holder
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_stickers_packs, parent, false)
        // Id reported when a required view is missing
        var missingId = R.id.pack_image
        val packImage = e2_2.Q(view, R.id.pack_image) as ImageView?
        if (packImage != null) {
            missingId = R.id.pack_name
            val packName = e2_2.Q(view, R.id.pack_name) as MaterialTextView?
            if (packName != null) {
                val binding = ImageTextBinding(
                    view as LinearLayout,
                    packImage,
                    packName,
                    1
                )
                return PackViewHolder(binding)
            }
        }
        // Reached only when pack_image or pack_name is missing from the inflated layout.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        (holder as PackViewHolder).bind(
            stickerPackList[position],
            stickersRecycler,
            loadingBar,
            placeholderText,
            favoritesButton,
            callBack
        )
    }

    class PackViewHolder(
        val binding: ImageTextBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(
            model: StickerPack,
            stickersRecyclerView: RecyclerView,
            contentLoadingProgressBar: ContentLoadingProgressBar,
            placeHolderText: MaterialTextView,
            favoritesButton: AppCompatButton,
            callBack: (String) -> Unit
        ) {
            // With no icon, the name text stays as the row's visible content. With an icon, the
            // text is hidden and the image is shown in its place, and only the image gets the
            // image click listener.
            if (model.icon == null) {
                (binding.text as MaterialTextView).text = model.name
            } else {
                (binding.text as MaterialTextView).visibility = View.GONE
                (binding.image as ImageView).apply {
                    visibility = View.VISIBLE
                    setImageURI(model.icon)
                    setOnClickListener(
                        PackImageClickListener(
                            this@PackViewHolder,
                            model,
                            stickersRecyclerView,
                            contentLoadingProgressBar,
                            placeHolderText,
                            callBack
                        )
                    )
                }
            }
            (binding.text as MaterialTextView).setOnClickListener(
                PackNameClickListener(
                    this@PackViewHolder,
                    model,
                    stickersRecyclerView,
                    contentLoadingProgressBar,
                    placeHolderText,
                    callBack
                )
            )
            // The favorites listener takes no pack-specific value, so rebinding any row attaches
            // an equivalent listener to the one shared button.
            favoritesButton.setOnClickListener(
                FavoritesClickListener(
                    stickersRecyclerView,
                    contentLoadingProgressBar,
                    placeHolderText,
                    callBack
                )
            )
        }

        companion object {
            // Loads the files and returns them as a list
            fun getStickersFiles(
                stickersFolder: File
            ): ArrayList<File> {
                // The result is empty when the folder cannot be listed or holds no .webp files.
                // Only names ending in the exact lowercase .webp suffix are kept, in the order
                // listFiles returns them. For example, a folder holding a.webp, b.png and c.WEBP
                // yields only a.webp.
                val listFiles = arrayListOf<File>()
                val files = stickersFolder.listFiles()
                    // A missing or unreadable folder lists nothing.
                    ?: return listFiles
                if (files.isNotEmpty()) {
                    for (file in files) {
                        if (file.name.endsWith(".webp")) {
                            listFiles.add(file)
                        }
                    }
                }
                return listFiles
            }

            // Make stickers into sticker model
            fun getStickers(
                stickersPath: String
            ): ArrayList<Sticker> {
                val stickersFolder = File(stickersPath)
                val stickers = arrayListOf<Sticker>()
                // Builds one Sticker for each .webp file, using the full file path and the name
                // without its extension. For example, /packs/cat.webp becomes path /packs/cat.webp
                // with name cat, and a missing folder gives an empty list.
                for (i in 0 until getStickersFiles(stickersFolder).size) {
                    val model =
                        Sticker(
                            getStickersFiles(stickersFolder)[i].path,
                            getStickersFiles(stickersFolder)[i].nameWithoutExtension
                        )
                    stickers.add(model)
                }
                return stickers
            }
        }
    }
}
