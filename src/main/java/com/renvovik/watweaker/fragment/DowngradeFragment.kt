/*
 * Lets the user pick an APK, shows its label and version, and installs it over the existing app
 * through a root shell with downgrades allowed. The pick launcher resolves the chosen document to
 * a filesystem path in apkPath and fills the Compose state fields that DowngradeContent reads.
 * onViewCreated builds an interstitial ad whose close listener loads the next ad and then calls
 * installApk. That method sets installing and completed from the shell callback. The instance is
 * retained, so apkPath and the state holders persist across configuration changes.
 */
package com.renvovik.watweaker.fragment

import android.content.ContentUris
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.toast.ToastUtils
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.topjohnwu.superuser.Shell
import log.logDebug
import app.chatmanager.BaseFragment
import com.renvovik.watweaker.R
import java.io.File
import java.util.concurrent.ExecutorService
import theme.AppTheme
import app.core.UriPathResolver

class DowngradeFragment : BaseFragment() {
    
    /**
     * Set by the picker callback. It is empty when nothing was picked or the document resolved to
     * no path.
     */
    var apkPath = ""
    /**
     * Assigned in onViewCreated. loadInterstitialAd reads it, so calling that earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mInterstitialAd: InterstitialAd
    
    companion object {
        const val REQUEST_CODE = 0
        /**
         * Runs pm install asynchronously. The -r flag replaces the installed package and -d
         * permits a lower version code. installing is set before the command so the UI can show
         * progress. On success, completed turns true. On failure, the stderr lines are logged and
         * an error toast is shown.
         */
        fun installApk(dialog: DowngradeFragment) {
            dialog.installing.value = true
            // Single-quote the path so the shell takes it literally
            val quotedPath = "'" + dialog.apkPath.replace("'", "'\\''") + "'"
            // For a path /sdcard/x'y.apk the quoted form is '/sdcard/x'\''y.apk': the inner quote
            // closes the string, an escaped quote follows, and the quote reopens.
            Shell.sh("pm install -d -r " + quotedPath)
                .submit { result ->
                    val fragment = dialog
                    val success = result.isSuccess
                    if (success) {
                        fragment.completed.value = true
                        fragment.installing.value = false
                    } else {
                        val errors = result.err
                        // result.err may be null, so an empty list is logged in its place.
                        logDebug(fragment.TAG, "error code -> " + (errors ?: emptyList<String>()))
                        fragment.installing.value = false
                        // requireContext throws if the fragment is detached by the time the shell
                        // command finishes.
                        ToastUtils.error(fragment.requireContext(), fragment.getString(R.string.something_wrong), 0).show()
                    }
                }
        }
    }

    val TAG = "DowngradeFragment"
    val adLoaded = mutableStateOf(false)
	/**
	 * Compose state read by DowngradeContent. Writes from the shell callback and the picker
	 * trigger recomposition.
	 */
	val installing = mutableStateOf(false)
	val completed = mutableStateOf(false)
	val appName = mutableStateOf("")
	val appVersion = mutableStateOf("")
	/**
	 * True only after the picked archive was parsed, and reset to false on each new pick.
	 */
	val apkReady = mutableStateOf(false)
    
    /**
     * Turns the picked document into a filesystem path, then reads the APK's label and version. If
     * the archive can't be parsed, the callback returns early with apkReady false and N/D shown.
     */
    val pickFileLauncher = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri: Uri? ->
        val context = requireActivity()

        // Resolve a filesystem path for the picked document
        val path = when {
            uri == null -> null
            // Document URIs are resolved by provider authority. Any authority not listed gives no
            // path.
            DocumentsContract.isDocumentUri(context, uri) -> when (uri.authority) {
                "com.android.externalstorage.documents" -> {
                    // The id has the form volume:relative path. For primary:Download/a.apk the
                    // result is the external storage root plus /Download/a.apk. Volumes other than
                    // primary give null.
                    val docId = DocumentsContract.getDocumentId(uri)
                    val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    val type = split[0]
                    
                    if ("primary".equals(type, ignoreCase = true)) {
                        Environment.getExternalStorageDirectory()
                            .toString() + "/" + split[1]
                    } else null
                }
                "com.android.providers.downloads.documents" -> {
                    var path: String? = null
                    
                    // Builds a candidate path from the document's display name, placed directly
                    // under the Download folder.
                    context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DISPLAY_NAME), null, null, null)!!.use { cursor ->
                        cursor.moveToNext()
                        
                        val fileName = cursor.getString(0)
                        path = Environment.getExternalStorageDirectory()
                            .toString() + "/Download/" + fileName
                    }
                    // A file kept in a subfolder of Download is not at that path: the id below is used.
                    if (path != null && !File(path!!).exists()) path = null
                    
                    if (TextUtils.isEmpty(path)) {
                        val id = DocumentsContract.getDocumentId(uri)
                        if (id.startsWith("raw:"))
                            id.replaceFirst("raw:".toRegex(), "")
                        else {
                            val contentUri = ContentUris.withAppendedId(
                                Uri.parse("content://downloads"),
                                java.lang.Long.valueOf(id)
                            )
                            UriPathResolver.getFilePathFromUri(context, contentUri, null, null)
                        }
                    } else path
                }
                "com.android.providers.media.documents" -> {
                    // Media ids look like image:42. The type picks the collection, and the number
                    // after the colon selects the row by _id. Any type other than image, video or
                    // audio passes a null collection URI.
                    val docId = DocumentsContract.getDocumentId(uri)
                    val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    val type = split[0]

                    val contentUri = when (type) {
                        "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        else -> null
                    }

                    val selection = "_id=?"
                    val selectionArgs = arrayOf(split[1])
                    UriPathResolver.getFilePathFromUri(context, contentUri, selection, selectionArgs)
                }
                else -> null
            }
            "content".equals(uri.scheme!!, ignoreCase = true) -> 
                if ("com.google.android.apps.photos.content" == uri.authority)
                    // For this authority the last path segment is taken as the path itself.
                    uri.lastPathSegment
                else UriPathResolver.getFilePathFromUri(context, uri, null, null)
            "file".equals(uri.scheme!!, ignoreCase = true) -> uri.path
            else -> null
        }

        // An unresolved document leaves apkPath empty.
        apkPath = path ?: ""
        // Whatever was picked before no longer stands until this archive has been read.
        apkReady.value = false
        appName.value = getString(R.string.nd)
        appVersion.value = getString(R.string.nd)
		
        val pm = requireActivity().packageManager	
        // The source paths are pointed at the archive so that label and icon can be loaded from it
        // rather than from an installed copy.
        val packageInfo = pm.getPackageArchiveInfo(apkPath, 0)?.also {
            it.applicationInfo.sourceDir = apkPath
            it.applicationInfo.publicSourceDir = apkPath
        } ?: return@registerForActivityResult
		
        packageInfo.applicationInfo.publicSourceDir = apkPath
		
        appName.value = packageInfo.applicationInfo.loadLabel(pm) as String
		packageInfo.applicationInfo.loadIcon(pm)
		// versionName can be null, in which case N/D is shown.
		appVersion.value = packageInfo.versionName ?: getString(R.string.nd)
		apkReady.value = true
    }
	
    /**
     * Starts loading the next interstitial. This needs mInterstitialAd, so it is only valid from
     * onViewCreated on.
     */
    fun loadInterstitialAd() {
            val builder = AdRequest.Builder()
            builder.addTestDevice("YOUR_TEST_DEVICE_ID")
            val request = builder.build()
            mInterstitialAd.loadAd(request)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Retaining the instance keeps apkPath and the state holders across configuration changes,
        // so a picked APK survives rotation.
        setRetainInstance(true)
        // N/D placeholders stay until an archive is read.
        appName.value = getString(R.string.nd)
        appVersion.value = getString(R.string.nd)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val composeView = ComposeView(inflater.context)
        // Disposes the composition when the view tree's lifecycle is destroyed. The retained
        // fragment gets a new view and a new composition each time.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            val context = LocalContext.current
            AppTheme(false) {
                DowngradeContent(context, this@DowngradeFragment)
            }
        }
        return composeView
    }
	
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The ad is created with the view. Closing it starts loading the next ad before
        // installing, so a later install also has an ad on the way.
        mInterstitialAd = InterstitialAd(context).apply {
            adUnitId = "YOUR_AD_UNIT_ID"
            adListener = (object : AdListener() {
                override fun onAdClosed() {
                    loadInterstitialAd()
					installApk(this@DowngradeFragment)
                }
            })
        }
        // First load. The close listener handles later ones.
        loadInterstitialAd()
    }
}
