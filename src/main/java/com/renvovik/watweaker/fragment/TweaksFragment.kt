/*
 * Tab host with three pages whose first two depend on the application's isRooted flag. A
 * TabLayoutMediator labels them Root, Xposed and the localized extra title.
 */
package com.renvovik.watweaker.fragment

import app.adapters.FragmentPageAdapter as ViewPagerAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.chatmanager.BaseFragment
import com.renvovik.watweaker.R
import com.renvovik.watweaker.WATweakerApplication
import com.google.android.material.tabs.TabLayoutMediator
import com.renvovik.watweaker.databinding.FragmentTweaksBinding
import app.bridator.ui.TweaksFragment2 as ExtraFragment
import app.bridator.ui.TweaksFragment as RootTweaksFragment
import app.prefs.XposedTweaksListFragment as XposedFragment

class TweaksFragment : BaseFragment() {

  private var binding: FragmentTweaksBinding? =
      null

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    this.binding = FragmentTweaksBinding.inflate(
            inflater,
            container,
            false
    )
    (binding!!).apply {
      val constraintLayout = root
      return constraintLayout
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  /**
   * When rooted, pages 0 and 1 are the root and Xposed tweak lists; otherwise both are
   * NotRootedFragment placeholders, so the page count still matches the fixed title list. Page 2
   * is always the extra page.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    val pager = (binding!!).viewPager

    val adapter = ViewPagerAdapter(
            this
    )
    val rooted = WATweakerApplication.isRooted

    val list = adapter.fragments

    list.apply {
      if (rooted)
      {
        add(
                RootTweaksFragment()
        )
        add(
                XposedFragment()
        )
      } else {
        add(
                NotRootedFragment()
        )
        add(
                NotRootedFragment()
        )
      }
      add(
              ExtraFragment()
      )
    }

    pager.adapter = adapter

    val text: MutableList<String> =
        ArrayList()
    text.add(
            "Root"
    )
    text.add(
            "Xposed"
    )
    text.add(
            this.getString(
                    R.string.nav_extra
            )
    )

    // Attached only after the adapter is set, because the mediator reads the adapter to create one
    // tab per page; text[position] relies on there being exactly three pages.
    TabLayoutMediator(
            (binding!!).tabLayout, (binding!!).viewPager
    ) { tab, position ->
      tab.text = text[position]
    }.attach()
  }

}
