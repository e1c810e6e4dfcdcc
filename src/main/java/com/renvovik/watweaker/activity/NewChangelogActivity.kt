/*
 * Builds the changelog screen by checking each required view in the inflated layout, binding them,
 * setting up the toolbar and wiring the download button to a listener with the intent's version
 * string. A DownloadCompleteReceiver built on this activity reads downloadId and binding when a
 * matching broadcast arrives.
 */
package com.renvovik.watweaker.activity

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import base.BaseActivity
import app.listeners.MultiActionClickListener
import app.ui.binding.MainScreenBinding
import com.renvovik.watweaker.R
import com.google.android.gms.ads.AdView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import it.gmariotti.changelibs.library.view.ChangeLogRecyclerView

class NewChangelogActivity : BaseActivity() {
    /**
     * Stays 0 until assigned elsewhere; the receiver compares it with the broadcast's download id.
     */
    var downloadId = 0L
    lateinit var binding: MainScreenBinding
    val receiver = DownloadCompleteReceiver(this)
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //Initialize binding
        val view = layoutInflater.inflate(R.layout.activity_new_changelog, null, false)
        // id always names the view being checked, so a missing one is named in the exception; with
        // the ad view present but no app bar, for example, id is app_bar_layout when the throw is
        // reached.
        var id = R.id.adview
        val adView = view.findViewById<AdView>(R.id.adview)
        if (adView != null) {
            id = R.id.app_bar_layout
            // The app bar and changelog list are only checked for presence and are not kept in the
            // binding.
            if (view.findViewById<AppBarLayout>(R.id.app_bar_layout) != null) {
                id = R.id.changelog_view
                if (view.findViewById<ChangeLogRecyclerView>(R.id.changelog_view) != null) {
                    id = R.id.floating_download_button
                    val fab = view.findViewById<FloatingActionButton>(R.id.floating_download_button)
                    if (fab != null) {
                        val layout = view as CoordinatorLayout
                        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
                        if (toolbar != null) {
                            binding = MainScreenBinding(layout, adView, fab, layout, toolbar)
                            setContentView(layout)

                            // The toolbar must become the action bar before the up button is
                            // enabled on it; intent!! below throws if there is no intent, while a
                            // missing "version" extra just passes null to the click listener.
                            setSupportActionBar(binding.toolbar)
                            // Get the data from launcher
                            val version = intent!!.getStringExtra("version")
                            supportActionBar?.run {
                                setDisplayHomeAsUpEnabled(true)
                                setHomeButtonEnabled(true)
                            }

                            // Initialize click listener
                            binding.fab.setOnClickListener(MultiActionClickListener(this, 0, version))
                            return
                        }
                        id = R.id.toolbar
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
