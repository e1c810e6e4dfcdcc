package com.renvovik.watweaker.activity

import android.os.Bundle
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.e2_2
import androidx.core.widget.NestedScrollView
import ads.AdRequestData
import app.listeners.BaseActivity
import app.listeners.ReportBugsClickListener
import com.renvovik.watweaker.R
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
        var id = R.id.adview
        val adView = e2_2.Q<AdView>(view, R.id.adview)
        if (adView != null) {
            id = R.id.app_bar_layout
            if (e2_2.Q<AppBarLayout>(view, R.id.app_bar_layout) != null) {
                id = R.id.nestedscrollview
                if (e2_2.Q<NestedScrollView>(view, R.id.nestedscrollview) != null) {
                    val layout = view as RelativeLayout
                    val editText = e2_2.Q<TextInputEditText>(view, R.id.problem_description_edittext)
                    if (editText != null) {
                        val sendButton = e2_2.Q<FloatingActionButton>(view, R.id.send_button)
                        if (sendButton != null) {
                            val toolbar = e2_2.Q<Toolbar>(view, R.id.toolbar)
                            if (toolbar != null) {
                                binding = EditorLayoutBinding(layout, adView, layout, editText, sendButton, toolbar)
                                setContentView(layout)
                                setSupportActionBar(binding.toolbar)
                                val builder = AdRequestData.Builder()
                                val adRequest = AdRequestData(builder)
                                binding.adView.a(adRequest)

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
