/*
 * Turns an OkHttp response whose body is a media URL into a download. On success it stores the URL
 * on the activity, removes any earlier video at the fixed path, and then either queues a
 * DownloadManager request with a completion receiver or, when the body is empty, runs the
 * activity's DownloadTask. Failed calls and non-success status codes both end in
 * onGifDownloadFailed on the UI thread.
 */
package com.renvovik.watweaker.activity

import android.app.DownloadManager
import android.content.Context
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import com.renvovik.watweaker.R
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.File
import java.io.IOException

class GifDownloadCallback(private val activity: GIFActivity) : Callback
{
	override fun onFailure(call: Call, e: IOException)
	{
		// OkHttp runs this callback off the main thread, so the activity's failure handler is
		// posted to the UI thread.
		activity.runOnUiThread {
			activity.onGifDownloadFailed()
		}
	}

	@Throws(IOException::class)
	override fun onResponse(call: Call, response: Response)
	{
		// The response is closed on every path, a failed one included.
		response.use {
			if (response.isSuccessful)
			{
				// The whole body is read as text and kept as the URL, and an empty body still
				// counts as success and goes to DownloadTask below.
				activity.gif_url = response.body!!.string()
				if (GIFActivity.isVideoDownloaded())
				{
					val videoPath = Environment.getExternalStorageDirectory().path + File.separatorChar + "WATweaker" + File.separatorChar + "Data" + File.separatorChar + "watweaker_gif.mp4"
					// The result of delete is ignored, so a file that cannot be removed stays in
					// place.
					File(videoPath).delete()
				}
				// This is set before the branch, so both the DownloadManager path and the
				// DownloadTask path mark the download as started.
				activity.downloadStarted = true
				if (activity.gif_url.isNotEmpty())
				{
					val manager: DownloadManager = activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
					val link = Uri.parse(activity.gif_url)
					val rq = DownloadManager.Request(link)
					rq.setTitle(activity.getString(R.string.app_name))
					rq.setDescription(activity.getString(R.string.gif_from_tiwtter_download_manager_desc))
					rq.setVisibleInDownloadsUi(true)
					// Android 10+ takes only its standard folders by name here, so the file goes by its path.
					rq.setDestinationUri(Uri.fromFile(File(Environment.getExternalStorageDirectory(), "WATweaker/Data/watweaker_gif.mp4")))

					val filter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
					// The receiver is registered before enqueue so that a completion broadcast
					// cannot arrive before anything is listening, and the returned id is kept on
					// the activity.
					activity.registerReceiver(activity.downloadReceiver, filter)
					activity.downloadId = manager.enqueue(rq)
				}
				else
					activity.DownloadTask().execute()
			}
			else
				activity.runOnUiThread {
					activity.onGifDownloadFailed()
				}
		}
	}
}
