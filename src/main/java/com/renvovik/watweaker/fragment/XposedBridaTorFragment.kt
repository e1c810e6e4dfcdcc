/*
 * Lists the Xposed emoji packs held in Firebase on a Compose screen, and downloads a chosen pack
 * once an interstitial ad closes. onCreate opens the shared preferences and loads the ad, and
 * onViewCreated reads the pack list once into bridaTor. Closing the ad runs EmojiPackDownloadTask,
 * which saves the zip in the cache directory and rewrites its first byte. It then hands the zip to
 * ZipExtractTask, which extracts it under WATweaker/Resources/<packName>/. The options menu offers
 * those folders for removal and can reset the emoji preference to "default".
 */
package com.renvovik.watweaker.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.SharedPreferences
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.MenuProvider
import app.chatmanager.BaseFragment
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.ModalDialog
import com.afollestad.materialdialogs.list.listItems
import com.renvovik.watweaker.R
import com.renvovik.watweaker.model.EmojiPack
import com.renvovik.watweaker.utils.Utilities
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import app.core.ZipExtractTask
import app.toast.ToastUtils
import theme.AppTheme

@Suppress("deprecation")
class XposedBridaTorFragment : BaseFragment(), MenuProvider {
	lateinit var preferences: SharedPreferences
	lateinit var interstitialAd: InterstitialAd
	/**
	 * packName, displayName and downloadUrl must be assigned before the ad closes, because
	 * onAdClosed passes them to EmojiPackDownloadTask; reading one unset throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var packName: String
	lateinit var displayName: String
	lateinit var downloadUrl: String

    /**
     * As a SnapshotStateList, any Compose code reading it recomposes when onViewCreated clears or
     * fills it.
     */
    val bridaTor = SnapshotStateList<EmojiPack>()

    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        super.onCreate(savedInstanceState)
        // The file is opened world-readable on SDK 23 and below, or when
        // Utilities.getXposedVersion() returns 93 or more; otherwise it is private. Example: SDK
        // 28 with version 92 gets MODE_PRIVATE.
        preferences = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
			requireActivity().getSharedPreferences("watweaker_xposed", Context.MODE_WORLD_READABLE)
		} else {
			if (Utilities.getXposedVersion() >= 93) {
				requireActivity().getSharedPreferences("watweaker_xposed", Context.MODE_WORLD_READABLE)
			} else {
				requireActivity().getSharedPreferences("watweaker_xposed", Context.MODE_PRIVATE)
			}
		}

        interstitialAd = InterstitialAd(requireActivity()).also {
			it.setAdUnitId("ca-app-pub-0000000000000000/0000000000")
			it.loadAd(AdRequest.Builder().build())
			it.setAdListener(object : AdListener() {
				// Loading a fresh request first lets the same InterstitialAd object be shown again
				// for the next download. The task then starts with the current field values.
				override fun onAdClosed() {
					interstitialAd.loadAd(AdRequest.Builder().build())
					EmojiPackDownloadTask(requireActivity(), packName, displayName, downloadUrl).execute()
				}

				override fun onAdFailedToLoad(errorCode: Int) {
					Log.e("BridaTorListAdapter", "onAdFailedToLoad errorCode -> $errorCode")
				}

				override fun onAdLeftApplication() {
				}

				override fun onAdOpened() {
				}

				override fun onAdLoaded() {
				}
			})
		}
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
		// Tying the provider to viewLifecycleOwner removes it when the view is destroyed, so a
		// recreated view does not add the menu twice.
		requireActivity().addMenuProvider(this, viewLifecycleOwner)

        return ComposeView(inflater.context).apply {
			// The composition is disposed with the view tree's lifecycle rather than with the
			// window, matching a fragment view that can be recreated.
			setViewCompositionStrategy(
				ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
			)
			setContent {
				AppTheme(false, BridaTorScreenContent(this@XposedBridaTorFragment))
			}
		}
	}

	override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.removeEmojiPack -> {
                // listFiles() returns null for a missing or unreadable folder; the empty fallback
                // then leaves folderNames empty and no dialog appears. .nomedia is skipped so only
                // pack folders are offered.
                val folders = File(Environment.getExternalStorageDirectory().path + "/WATweaker/Resources/").listFiles() ?: emptyArray()
                val folderNames = ArrayList<String>()
                for (file in folders) {
                    if (file.name == ".nomedia") {
                        continue
                    }
                    folderNames.add(file.name)
                }
                if (folderNames.isNotEmpty()) {
                    val dialog = MaterialDialog(requireActivity(), ModalDialog).apply {
						title(res = R.string.menu_remove_emoji_set)
						// The tapped name is turned back into its folder under the same Resources
						// path and deleted on the spot; the toast reports deleteRecursively's
						// result.
						listItems(items = folderNames) { _, _, text ->
							val dir = File(Environment.getExternalStorageDirectory().path + "/WATweaker/Resources/$text/")
							ToastUtils.info(requireActivity(), getString(R.string.please_wait), Toast.LENGTH_SHORT).show()
							if (deleteRecursively(dir)) {
								ToastUtils.success(requireActivity(), getString(R.string.done), Toast.LENGTH_SHORT).show()
							} else {
								ToastUtils.error(requireActivity(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show()
							}
						}
					}
                    dialog.show()
                }
            }
            R.id.restoreDefaultPack -> {
                // The mode here depends on the Xposed version alone, without onCreate's SDK check,
                // before "default" is stored under the emoji key.
                val sharedPreferences = if (Utilities.getXposedVersion() >= 93) {
                    requireActivity().getSharedPreferences("watweaker_xposed", Context.MODE_WORLD_READABLE)
                } else {
                    requireActivity().getSharedPreferences("watweaker_xposed", Context.MODE_PRIVATE)
                }
                sharedPreferences.edit().putString("emoji", "default").apply()
                ToastUtils.success(requireActivity(), getString(R.string.done), Toast.LENGTH_SHORT).show()
            }
        }
        // Returning false reports the selection as not consumed, for both handled items too.
        return false
    }

	@SuppressLint("StaticFieldLeak")
	class EmojiPackDownloadTask(
		private val context: Context,
		private val packName: String,
		private val displayName: String,
		private val downloadUrl: String
	) : AsyncTask<Void, Long, Boolean>() {
		private lateinit var progressDialog: ProgressDialog
		private lateinit var packFile: File

		/**
		 * Runs on a worker thread. It fetches downloadUrl with OkHttp, then streams the body in
		 * 4096-byte chunks into emoji_pack.zip in the cache directory, publishing progress after
		 * each chunk. It returns true only when the stream reaches its end; a refused status, an
		 * IOException or cancellation gives false.
		 */
		override fun doInBackground(vararg params: Void?): Boolean {
			val client = OkHttpClient()
			val request = Request.Builder()
				.url(downloadUrl)
				.method("GET", null)
				.build()
			val call = client.newCall(request)
			val response: Response
			try {
				response = call.execute()
				// Only 200 and 201 count as success, so for example a 204 returns false without
				// touching the cache file.
				val status = response.code
				if (status != 200 && status != 201) {
					// The refused answer's body is not read: it is closed here.
					response.close()
					return false
				}
				val headers = response.headers
				for (i in 0 until headers.size) {
					Log.d("TAG", headers.name(i) + ": " + headers.value(i))
				}
			} catch (e: IOException) {
				e.printStackTrace()
				return false
			}
			val body = response.body
			var inputStream: InputStream? = null
			try {
				inputStream = body?.byteStream()
				val data = ByteArray(4096)
				val contentLength = body?.contentLength()
				// packFile is assigned only after a successful response, which is why
				// onPostExecute checks that it is initialized.
				packFile = File(context.cacheDir, "emoji_pack.zip")
				val innerOutputStream = FileOutputStream(packFile)
				// The archive's stream is closed however the download ends.
				innerOutputStream.use {
					publishProgress(0, contentLength)
					var totalRead: Long = 0
					var count: Int
					do {
						// A read of -1 means the whole body is on disk. The first byte is then
						// rewritten in place and true is returned, and use closes the output
						// stream on the way out.
						count = inputStream?.read(data)!!
						if (count == -1) {
							// Overwrite the first byte of the downloaded archive with 'P'
							RandomAccessFile(packFile, "rw").apply {
								seek(0)
								writeBytes("P")
								close()
							}
							return true
						}
						innerOutputStream.write(data, 0, count)
						totalRead += count
						publishProgress(totalRead, contentLength)
					} while (!isCancelled)
				}
				// Reached only when the loop stops because isCancelled became true, so a cancelled
				// download reports false.
				return false
			} catch (e: IOException) {
				return false
			} finally {
				// The input stream is closed on every path, and a failed close returns false even
				// after an earlier return true.
				try {
					inputStream?.close()
				} catch (e: IOException) {
					e.printStackTrace()
					return false
				}
			}
		}

		/**
		 * Runs on the UI thread after doInBackground. The dialog is hidden before the result is
		 * checked, so it goes away on failure too.
		 */
		override fun onPostExecute(result: Boolean?) {
			super.onPostExecute(result)
			if (progressDialog.isShowing) {
				progressDialog.hide()
			}
			// A download that failed or stopped partway leaves an archive that is not extracted.
			if (result != true) {
				ToastUtils.error(context, context.getString(R.string.something_wrong), Toast.LENGTH_SHORT).show()
				return
			}
			// The archive is extracted into Resources/<packName>/, the same folder the remove-menu
			// dialog later lists by name.
			if (::packFile.isInitialized && packFile.exists()) {
				try {
					ZipExtractTask(
						context,
						packName,
						displayName,
						packFile.path,
						Environment.getExternalStorageDirectory().path + "/WATweaker/Resources/${packName}/"
					).execute()
				} catch (e: Exception) {
					e.printStackTrace()
				}
			}
		}

		/**
		 * Runs on the UI thread before doInBackground, so progressDialog exists before
		 * onProgressUpdate or onPostExecute read it.
		 */
		override fun onPreExecute() {
			super.onPreExecute()
			progressDialog = ProgressDialog(context).apply {
				setTitle(context.getString(R.string.attention_dialog_title))
				isIndeterminate = false
				setMessage(context.getString(R.string.download_message))
				show()
			}
		}

		/**
		 * values holds (bytes read, content length). After two full 4096-byte chunks of a
		 * 10000-byte body, the bar shows 8192 of 10000.
		 */
		override fun onProgressUpdate(vararg values: Long?) {
			super.onProgressUpdate(*values)
			progressDialog.apply {
				max = (values[1]!!).toInt()
				progress = (values[0]!!).toInt()
			}
		}
	}

	companion object {
        /**
         * Children are deleted depth-first because File.delete fails on a non-empty directory. The
         * first child that cannot be deleted stops the walk with false and leaves the remaining
         * entries in place.
         */
        fun deleteRecursively(fileOrDirectory: File): Boolean {
            if (fileOrDirectory.isDirectory) {
                for (child in fileOrDirectory.list()!!) {
					if (!deleteRecursively(File(fileOrDirectory, child))) {
						return false
					}
				}
            }
            return fileOrDirectory.delete()
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // Reads emoji_packs_v2/xposed once instead of listening for updates, so later database
        // changes appear only when the view is created again.
        val reference = FirebaseDatabase.getInstance()
			.getReference("emoji_packs_v2")
			.child("xposed")
		reference.addListenerForSingleValueEvent(
			object : ValueEventListener {
				override fun onDataChange(dataSnapshot: DataSnapshot) {
					// The list outlives the fragment's view: a new view lists the packs once.
					bridaTor.clear()
					for (child in dataSnapshot.children) {
						// getValue may yield null. Its fields then become null rather than the
						// child being skipped, so every child adds exactly one entry.
						val model = child.getValue(EmojiPack::class.java)
						bridaTor.add(
							EmojiPack(
								model?.displayName,
								model?.downloadUrl,
								model?.packName,
								model?.previewUrl,
								model?.updatedAt
							)
						)
					}
				}

				// activity is null once the fragment is detached, and in that case no toast is
				// shown.
				override fun onCancelled(databaseError: DatabaseError) {
					val hostActivity: Activity? = activity
					hostActivity?.runOnUiThread {
						ToastUtils.error(hostActivity, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show()
					}
				}
			}
		)
    }

    override fun onPrepareMenu(
        menu: Menu,
    ) {
        // Nothing
    }

    override fun onCreateMenu(
        menu: Menu,
        menuInflater: MenuInflater,
    ) {
        menuInflater.inflate(
            R.menu.fragment_xposed_emoji_packs_menu,
            menu
        )
    }

    override fun onMenuClosed(
        menu: Menu,
    ) {
        // Nothing
    }
}
