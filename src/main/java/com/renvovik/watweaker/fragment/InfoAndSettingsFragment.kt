/*
 * Shows two pages, general settings and information, in a ViewPager2 with a TabLayout whose tabs
 * carry matching string titles. The binding lives from onCreateView to onDestroyView, and
 * onViewCreated sets up the pager adapter and the tab mediator on it.
 */
package com.renvovik.watweaker.fragment

import app.adapters.FragmentPageAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import app.chatmanager.BaseFragment
import com.renvovik.watweaker.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import databinding.FragmentInfoAndSettingsBinding
import java.util.ArrayList
import app.bridator.ui.GeneralSettingsFragment
import app.bridator.ui.InformationFragment

class InfoAndSettingsFragment : BaseFragment() {

	companion object {
    		const val REQUEST_CODE = 0
    	}
    	
	/**
	 * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
	 * exists.
	 */
	var binding: FragmentInfoAndSettingsBinding? = null
    	
    	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              	savedInstanceState: Bundle?): View {
        	binding = FragmentInfoAndSettingsBinding.inflate(inflater, container)
        	return binding!!.root
    	}
    
    	override fun onDestroyView() {
        	super.onDestroyView()
        	binding = null
    	}
    	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    		val binding = binding!!
        	(binding.viewPager as ViewPager2).adapter = FragmentPageAdapter(this).apply {
            		addFragment(GeneralSettingsFragment())
            		addFragment(InformationFragment())
        	}
        	// Titles are indexed by page position, so this list must stay in the same order as the
        	// addFragment calls.
        	val items = ArrayList<String>()
        	items.add(getString(R.string.settings_activity))
        	items.add(getString(R.string.information_activity))
        	// attach() links tabs to pages and builds one tab per adapter item, naming each from
        	// items.
        	TabLayoutMediator((binding.tabLayout as TabLayout), (binding.viewPager as ViewPager2)) { tab, which ->
            		tab.text = items[which]
        	}.attach()
	}
}
