/*
 * Shows a two-tab pager titled XPOSED and ROOT. onViewCreated fills a ViewPager2 with pages picked
 * by WATweakerApplication.isEnabled, then binds titles through TabLayoutMediator with a TaskRouter
 * as the tab configuration strategy. The binding lives from onCreateView until onDestroyView
 * clears it.
 */
package com.renvovik.watweaker.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.renvovik.watweaker.WATweakerApplication
import app.adapters.FragmentPageAdapter
import app.chatmanager.BaseFragment
import app.callbacks.TaskRouter
import app.bridator.ui.CustomizationTabFragment
import app.bridator.ui.XposedSettingsFragment
import com.renvovik.watweaker.app.ui.binding.TabPagerBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class CustomizationsFragment : BaseFragment() {
	var binding: TabPagerBinding? = null

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		binding = TabPagerBinding.inflate(inflater, container)
		return binding!!.getRoot()
	}

	override fun onDestroyView() {
		super.onDestroyView()
		binding = null
	}

	override fun onViewCreated(itemView: View, savedInstanceState: Bundle?) {
		val viewPager: ViewPager2 = binding!!.viewPager as ViewPager2

		// Set adapter
		val fragmentPageAdapter = FragmentPageAdapter(this)
		// Both branches add exactly two pages, matching the two titles; when disabled, each tab
		// shows a NotRootedFragment placeholder.
		if (WATweakerApplication.isEnabled) {
			fragmentPageAdapter.addFragment(XposedSettingsFragment())
			fragmentPageAdapter.addFragment(CustomizationTabFragment())
		} else {
			fragmentPageAdapter.addFragment(NotRootedFragment())
			fragmentPageAdapter.addFragment(NotRootedFragment())
		}

		viewPager.setAdapter(fragmentPageAdapter)

		// Set tab titles
		val titles = ArrayList<String?>()
		titles.add("XPOSED")
		titles.add("ROOT")
		// Built with kind 2 and the titles list; the mediator hands it each tab with its position
		// when attach() runs.
		val taskListener = TaskRouter(2, titles)

		// attach() needs the adapter set above, and builds one tab per adapter page.
		TabLayoutMediator(
			binding!!.tabLayout as TabLayout,
			binding!!.viewPager as ViewPager2, taskListener
		).attach()
	}
}
