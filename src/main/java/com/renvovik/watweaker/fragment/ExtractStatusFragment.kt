/*
 * Finds a status media folder on external storage and lists its pictures and videos as WAStatus
 * entries for the Compose screen. onViewCreated picks the folder, trying the older location first
 * and falling back to the one under Android/media. It then hosts ExtractStatusContent inside the
 * inflated layout's ComposeView. loadStatuses reads wafolder, so it can only run after
 * onViewCreated. It walks the folder with listMediaFiles and wraps each file with its name, path
 * and modification time.
 */
package com.renvovik.watweaker.fragment

import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.chatmanager.BaseFragment
import app.toast.ToastUtils
import com.renvovik.watweaker.R
import com.renvovik.watweaker.model.WAStatus
import com.renvovik.watweaker.databinding.FragmentExtractStatusBinding
import java.io.File
import java.util.ArrayList
import theme.AppTheme

class ExtractStatusFragment : BaseFragment() {

	var binding: FragmentExtractStatusBinding? = null
	val TAG = "ExtractStatusFragment"
	/**
	 * lateinit, so reading it before onViewCreated throws.
	 */
	lateinit var wafolder: File
	
	/**
	 * Recursive walk that keeps only names ending in .jpg, .jpeg, .mp4 or .gif. The check is case
	 * sensitive, so photo.JPG is skipped. An unreadable folder shows a toast and yields nothing.
	 */
	fun listMediaFiles(parentDir: File): ArrayList<File> {
        	val outList = ArrayList<File>()
        	val files = parentDir.listFiles()
        	if (files == null) {
			ToastUtils.error(requireActivity(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show()
			return outList
		}
        	if(files.isEmpty()) return outList
        	for(file in files)
            		if(file.isDirectory) 
                		outList.addAll(listMediaFiles(file))
            		else if(file.name.endsWith(".jpg") || file.name.endsWith(".jpeg") || file.name.endsWith(".mp4") || file.name.endsWith(".gif")) 
                		outList.add(file)
        	return outList
    	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?, 
		savedInstanceState: Bundle?
    	): View {
		binding = FragmentExtractStatusBinding.inflate(inflater, container)
		return binding!!.root
    	}
    
    	override fun onDestroyView() {
	  	super.onDestroyView()
	  	// Dropped so the destroyed view hierarchy is not held. onViewCreated's binding!! relies on
	  	// onCreateView setting it again.
	  	binding = null
   	}
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		wafolder = File(Environment.getExternalStorageDirectory().path + "/WhatsApp/Media/.Statuses")
        	// If neither folder exists, wafolder keeps the second path. listFiles then returns
        	// null, so listing it shows the error toast and yields an empty list.
        	if(!wafolder.exists()) wafolder = File(Environment.getExternalStorageDirectory().path + "/Android/media/com.whatsapp/WhatsApp/Media/.Statuses")
		val composeView = binding!!.composeView as ComposeView
		composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
		composeView.setContent {
			AppTheme(false) {
				ExtractStatusContent(this)
			}
		}
    	}
	
	companion object {
	    	
		/**
		 * The parameter is the fragment, not a Context. Result order follows listFiles, which
		 * promises no order.
		 */
		fun loadStatuses(context: ExtractStatusFragment): ArrayList<WAStatus> {
            		val outList = ArrayList<WAStatus>()
			val files = context.listMediaFiles(context.wafolder)
			for(file in files) 
				outList.add(WAStatus(file.name, file.path, file.lastModified()))
			return outList
		}
	}
}
