/*
 * Builds the bug report screen. It checks each required view in the inflated layout, binds the ad,
 * text field, send button and toolbar, loads an ad and wires the send button to
 * ReportBugsClickListener. A missing view ends onCreate with a NullPointerException naming it.
 */
package com.renvovik.watweaker.activity

import android.os.Bundle
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import base.BaseActivity
import app.listeners.ReportBugsClickListener
import com.renvovik.watweaker.R
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputEditText
import app.ui.binding.EditorLayoutBinding

class ReportBugsActivity : BaseActivity() {
    lateinit var binding: EditorLayoutBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_report_bugs, null, false)
        // id holds the view being checked. From the text field on it is set only in each else
        // branch, so a missing send_button, for example, still yields send_button in the message.
        var id = R.id.adview
        val adView = view.findViewById<AdView>(R.id.adview)
        if (adView != null) {
            id = R.id.app_bar_layout
            if (view.findViewById<AppBarLayout>(R.id.app_bar_layout) != null) {
                id = R.id.nestedscrollview
                if (view.findViewById<NestedScrollView>(R.id.nestedscrollview) != null) {
                    // The root is cast to RelativeLayout before the remaining lookups, so another
                    // root type fails with a ClassCastException instead of the missing-view
                    // message.
                    val layout = view as RelativeLayout
                    val editText = view.findViewById<TextInputEditText>(R.id.problem_description_edittext)
                    if (editText != null) {
                        val sendButton = view.findViewById<FloatingActionButton>(R.id.send_button)
                        if (sendButton != null) {
                            val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
                            if (toolbar != null) {
                                // The same layout fills two slots; the app bar and scroll view
                                // were only checked for presence.
                                binding = EditorLayoutBinding(layout, adView, layout, editText, sendButton, toolbar)
                                setContentView(layout)
                                setSupportActionBar(binding.toolbar)
                                // The ad request is built and loaded as soon as the content view
                                // is set.
                                val adRequest = AdRequest.Builder().build()
                                binding.adView.loadAd(adRequest)

                                binding.sendButton.setOnClickListener(ReportBugsClickListener(0, this))
                                return
                            }
                            id = R.id.toolbar
                        } else {
                            id = R.id.send_button
                        }
                    } else {
                        id = R.id.problem_description_edittext
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
