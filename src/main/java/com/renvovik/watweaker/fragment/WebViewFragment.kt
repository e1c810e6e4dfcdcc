/*
 * Shows a WebView that loads the URL passed in the navigation arguments, with JavaScript, DOM
 * storage and file and content access turned on. onCreateView builds the binding from the inflated
 * RelativeLayout, onViewCreated configures the WebView and loads the page, and onDestroyView drops
 * the binding. A custom WebViewClient catches links of one messaging scheme and hands them to an
 * external activity instead of loading them in the page.
 */
package com.renvovik.watweaker.fragment

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import androidx.navigation.fragment.navArgs
import app.chatmanager.BaseFragment
import app.chatmanager.WebViewFragmentArgs
import app.ui.binding.FragmentWebviewBinding
import com.renvovik.watweaker.R

class WebViewFragment : BaseFragment() {
	private var binding: FragmentWebviewBinding? = null
	/**
	 * The arguments are read lazily, on the first access to url in onViewCreated.
	 */
	private val viewModel by navArgs<WebViewFragmentArgs>()
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
		val view = inflater.inflate(R.layout.fragment_webview, container, false)
		val layout = view as RelativeLayout
		val webView = view.findViewById<WebView?>(R.id.webview)
		if (webView == null) {
			val resourceName = view.resources.getResourceName(R.id.webview)
			throw NullPointerException("Missing required view with ID: " + resourceName)
		}
		// The same RelativeLayout fills the first two binding arguments; binding.root returns it
		// as the fragment's view.
		binding = FragmentWebviewBinding(layout, layout, webView)
		return binding!!.root
    }
	
	override fun onDestroyView() {
		super.onDestroyView()
		binding = null
	}
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		binding!!.webView.settings.apply {
			// Together with useWideViewPort, the page lays out at its viewport width and is then
			// zoomed out to fit the screen.
			loadWithOverviewMode = true
			useWideViewPort = true
			javaScriptEnabled = true
			domStorageEnabled = true
			allowContentAccess = true
			allowFileAccess = true
			builtInZoomControls = false
			setSupportZoom(true)
		}
		binding!!.webView.webChromeClient = WebChromeClient()
		binding!!.webView.webViewClient = object : WebViewClient() {
			
			// Telegram links open the channel, in the Telegram app when it is installed
			override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
				// Any matching URL opens one fixed channel address whatever its domain value, so
				// tg:resolve?domain=foo opens the same page as any other domain.
				return if(url.contains("tg:resolve?domain=")) {
					val intent = Intent(Intent.ACTION_VIEW)
					intent.data = Uri.parse("https://telegram.me/WABetaInfo")
					var installed: Boolean
					val applicationContext = requireActivity().applicationContext
					try {
						// getPackageInfo throws NameNotFoundException when the package is absent,
						// and that exception is the only signal used to set installed.
						applicationContext.packageManager.getPackageInfo("org.telegram.messenger", PackageManager.GET_ACTIVITIES)
						installed = true
					} catch (e: PackageManager.NameNotFoundException) {
						installed = false
					}
					if(installed) {
						// Without a package set, the system picks any handler for the https link,
						// typically a browser.
						intent.setPackage("org.telegram.messenger")
					}
					startActivity(intent)
					// Returning true tells the WebView the navigation was handled, so the current
					// page stays loaded.
					true
				} else {
					// The default WebViewClient returns false here, so every other URL loads
					// inside this WebView.
					super.shouldOverrideUrlLoading(view, url)
				}
			}
		}
		binding!!.webView.loadUrl(viewModel.url)
	}
}
