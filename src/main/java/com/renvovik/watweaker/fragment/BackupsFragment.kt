/*
 * Hosts a three-tab backups pager. onViewCreated fills a ViewPager2 with pages chosen by
 * WATweakerApplication.isEnabled, then links it to the TabLayout through TabLayoutMediator. The
 * binding exists only from onCreateView to onDestroyView, so every binding!! use must stay inside
 * that window.
 */
package com.renvovik.watweaker.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.renvovik.watweaker.R
import com.renvovik.watweaker.WATweakerApplication
import app.adapters.FragmentPageAdapter
import app.chatmanager.BaseFragment
import app.chatmanager.ChatManagerFragment
import app.bridator.ui.LocalBackupFragment
import app.bridator.ui.MaintenanceFragment
import app.listeners.MultiTaskListener
import com.renvovik.watweaker.app.ui.binding.TabPagerBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class BackupsFragment : BaseFragment() {
	/**
	 * Null outside the view lifecycle; it is cleared in onDestroyView so the fragment stops
	 * referencing the destroyed view tree.
	 */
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
		// Positions 0, 1 and 2 line up with the three titles below. When disabled, slots 0 and 2
		// get a NotRootedFragment placeholder, while MaintenanceFragment stays in slot 1.
		if (WATweakerApplication.isEnabled) {
			fragmentPageAdapter.addFragment(LocalBackupFragment())
			fragmentPageAdapter.addFragment(MaintenanceFragment())
			fragmentPageAdapter.addFragment(ChatManagerFragment())
		} else {
			fragmentPageAdapter.addFragment(NotRootedFragment())
			fragmentPageAdapter.addFragment(MaintenanceFragment())
			fragmentPageAdapter.addFragment(NotRootedFragment())
		}

		viewPager.setAdapter(fragmentPageAdapter)

		// Set tab titles
		val titles = ArrayList<String?>()
		titles.add(getString(R.string.tab_local_backup))
		titles.add("GOOGLE DRIVE")
		titles.add("CHAT MANAGER")
		val taskListener = MultiTaskListener(1, titles)

		// attach() needs the adapter set above and builds one tab per adapter page, configured by
		// the MultiTaskListener holding the titles.
		TabLayoutMediator(
			binding!!.tabLayout as TabLayout,
			binding!!.viewPager as ViewPager2, taskListener
		).attach()
	}
}
