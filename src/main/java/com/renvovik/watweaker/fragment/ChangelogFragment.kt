package com.renvovik.watweaker.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.renvovik.watweaker.R
import app.chatmanager.BaseFragment
import it.gmariotti.changelibs.library.view.ChangeLogRecyclerView

/**
 * Changelog
 * WA Tweaker
 *
 * Shows the changelog list.
 */
class ChangelogFragment : BaseFragment() {
    /**
     * Creates the layout inflated from the resource.
     * @param inflater The LayoutInflater that will inflate the view.
     * @param container The parent ViewGroup for the view.
     * @param savedInstanceState The saved instance state for the fragment.
     * @return The View for the fragment UI.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // Inflate layout and make sure the changelog view is present
        val view = inflater.inflate(R.layout.fragment_changelog, container, false)
        // Fail early, naming the missing resource, if the layout has no changelog view.
        if (view.findViewById<ChangeLogRecyclerView?>(R.id.changelog_view) == null) {
            val resourceName = view.resources.getResourceName(R.id.changelog_view)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // This cast requires the layout's root to be a RelativeLayout; any other root throws
        // ClassCastException.
        return view as RelativeLayout
    }

    /**
     * Only delegates to super; no view state is kept here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
