/*
 * Deletes chosen media folders under the external storage root, one folder per button, with a
 * progress bar shown while the deletion runs. onCreateView inflates the layout, checks each
 * required view in a fixed order and builds the binding. onViewCreated uses that binding to attach
 * the click handlers, and clearFolder uses it to show and hide the progress bar. The binding
 * exists only between onCreateView and onDestroyView, and every use dereferences it with !!. Each
 * deletion runs in a coroutine tied to the view's lifecycle and ends with a success or error
 * toast.
 */
package com.renvovik.watweaker.fragment

import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.Toast
import androidx.core.widget.ContentLoadingProgressBar
import androidx.lifecycle.lifecycleScope
import app.chatmanager.BaseFragment
import app.toast.ToastUtils
import app.ui.binding.WACleanerBinding
import com.renvovik.watweaker.R
import com.google.android.material.button.MaterialButton
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WACleanerFragment : BaseFragment() {
    private var binding: WACleanerBinding? = null
    @JvmField
    val externalStoragePath: String = Environment.getExternalStorageDirectory().path
    companion object {
        const val DEFAULT_FLAG = 0
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_wacleaner, container, false)
        // Views are bound by hand; the first one missing is reported by its resource name
        var missingId = R.id.clear_audio_button
        val clearAudioButton = view.findViewById<MaterialButton>(R.id.clear_audio_button)
        if (clearAudioButton != null) {
            // missingId is advanced before each lookup, so it already names a view that comes back
            // null; e.g. if clear_gifs_button is absent, the chain falls through with missingId
            // set to clear_gifs_button.
            missingId = R.id.clear_docs_button
            val clearDocsButton = view.findViewById<MaterialButton>(R.id.clear_docs_button)
            if (clearDocsButton != null) {
                missingId = R.id.clear_gifs_button
                val clearGifsButton = view.findViewById<MaterialButton>(R.id.clear_gifs_button)
                if (clearGifsButton != null) {
                    missingId = R.id.clear_images_button
                    val clearImagesButton = view.findViewById<MaterialButton>(R.id.clear_images_button)
                    if (clearImagesButton != null) {
                        missingId = R.id.clear_ptt_button
                        val clearPttButton = view.findViewById<MaterialButton>(R.id.clear_ptt_button)
                        if (clearPttButton != null) {
                            missingId = R.id.clear_stickers_button
                            val clearStickersButton = view.findViewById<MaterialButton>(R.id.clear_stickers_button)
                            if (clearStickersButton != null) {
                                missingId = R.id.clear_videos_button
                                val clearVideosButton = view.findViewById<MaterialButton>(R.id.clear_videos_button)
                                if (clearVideosButton != null) {
                                    // Assumes the layout's root is a ScrollView; any other root
                                    // type throws ClassCastException before the progress bar is
                                    // looked up.
                                    val root = view as ScrollView
                                    val progress = view.findViewById<ContentLoadingProgressBar>(R.id.progress)
                                    if (progress != null) {
                                        binding = WACleanerBinding(root, clearAudioButton, clearDocsButton,
                                                clearGifsButton, clearImagesButton, clearPttButton,
                                                clearStickersButton, clearVideosButton, progress)
                                        return root
                                    }
                                    // Reached only when every button was found but the progress
                                    // bar was not.
                                    missingId = R.id.progress
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        // Failing here stops inflation at once, rather than returning a view whose binding!! uses
        // would crash later.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view hierarchy be collected while the fragment
        // instance lives on; any binding!! after this point throws.
        binding = null
    }
    
    fun clearFolder(fileToClear: File) {
        // Deletion runs on an IO thread and the result comes back on the main thread. show() waits
        // briefly before appearing, so a quick deletion may never display the bar.
        binding!!.progress.show()
        // Bound to the view: a result that arrives after the view is gone is dropped.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                // deleteRecursively removes the folder itself, not just its contents, and returns
                // false if any entry could not be removed, even when part of the tree is gone; a
                // folder that does not exist yields true.
                val cleared = withContext(Dispatchers.IO) { fileToClear.deleteRecursively() }
                if (cleared == true) {
                    ToastUtils.success(requireActivity(),getString(R.string.done), Toast.LENGTH_SHORT).show()
                    binding!!.progress.hide()
                } else {
                    ToastUtils.error(requireActivity(),getString(R.string.something_wrong), Toast.LENGTH_SHORT).show()
                    binding!!.progress.hide()
                }
            } catch (e: CancellationException) {
                // The view went away while deleting: nothing is left to report to.
                throw e
            } catch (e: java.lang.Exception) {
                // Catches other failures, such as a SecurityException from File.delete, so the bar
                // is still hidden and an error is shown.
                e.printStackTrace()
                ToastUtils.error(requireActivity(),getString(R.string.something_wrong), Toast.LENGTH_SHORT).show()
                binding!!.progress.hide()
            }
        }
    }

     override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each listener passes one fixed subfolder to clearFolder; tapping again while a deletion
        // runs starts another coroutine alongside it.
        binding!!.clearImagesButton.setOnClickListener {
            clearFolder(File("$externalStoragePath/WhatsApp/Media/WhatsApp Images"))
        }
        binding!!.clearPttButton.setOnClickListener {
                clearFolder(File("$externalStoragePath/WhatsApp/Media/WhatsApp Voice Notes"))
            }
            binding!!.clearGifsButton.setOnClickListener {
                clearFolder(File("$externalStoragePath/WhatsApp/Media/WhatsApp Animated Gifs"))
            }
            binding!!.clearDocsButton.setOnClickListener {
                            clearFolder(File("$externalStoragePath/WhatsApp/Media/WhatsApp Documents"))
            }
            binding!!.clearVideosButton.setOnClickListener {
                    clearFolder(File("$externalStoragePath/WhatsApp/Media/WhatsApp Video"))
            }
            binding!!.clearStickersButton.setOnClickListener {
                clearFolder(File("$externalStoragePath/WhatsApp/Media/WhatsApp Stickers"))
            }
            binding!!.clearAudioButton.setOnClickListener {
                clearFolder(File("$externalStoragePath/WhatsApp/Media/WhatsApp Audio"))
    }
    }
}
