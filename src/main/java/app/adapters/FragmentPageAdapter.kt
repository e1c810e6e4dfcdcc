/*
 * Supplies ViewPager2 pages from a list filled through addFragment, so the page count is the list
 * size and createFragment returns the stored instance at that position.
 */
package app.adapters

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class FragmentPageAdapter(
    fragment: Fragment
) : FragmentStateAdapter(fragment) {
    val fragments = mutableListOf<Fragment>()
    override fun getItemCount(): Int = fragments.size
    override fun createFragment(position: Int): Fragment = fragments[position]
    fun addFragment(
        fragment: Fragment
    ) {
        fragments.add(fragment)
    }
}
