/*
 * Supplies pages to ViewPager2 from the shared list: the count is its size and each position
 * returns the stored Fragment instance, not a fresh one.
 */
package com.ik.bm.bloodpressure.ui.actmain

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class ViewPagerAdapter(fragmentActivity: FragmentActivity, var listFm: ArrayList<Pair<Fragment, String>>) : FragmentStateAdapter(fragmentActivity) {
    override fun getItemCount(): Int {
        return listFm.size
    }

    override fun createFragment(position: Int): Fragment {
        return listFm[position].first
    }
}
