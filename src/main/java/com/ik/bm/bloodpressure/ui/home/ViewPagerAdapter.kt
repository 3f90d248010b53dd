/*
 * ViewPager2 adapter whose pages are the fragments held in listFm, shown in list order.
 */
package com.ik.bm.bloodpressure.ui.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class ViewPagerAdapter(fm: FragmentActivity, listFm: ArrayList<Pair<Fragment, String>>) : FragmentStateAdapter(fm) {

    var listFm = listFm

    override fun createFragment(position: Int): Fragment {
       // Hands back the stored instance itself rather than creating a new one.
       return listFm[position].first
    }

    override fun getItemCount() = listFm.size
}
