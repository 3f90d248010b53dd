/*
 * Walks the Info tab from the started app. It opens the All list, checks the first section's title
 * and the collapsed ad row, then opens an article from the section's inner list and checks the
 * detail screen. It then goes back, switches tab and opens an article from the blood-pressure
 * list. Before reading views, each step waits until the next fragment and its binding exist.
 */
package com.ik.bm.bloodpressure.ui.infor

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.ik.bm.bloodpressure.StartedApp
import com.ik.bm.bloodpressure.base.utils.Config
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InfoTabTest {

    /**
     * A RecyclerView makes view holders only during layout, so the list is measured and laid out
     * on a 1080 by 1920 screen before the row is looked up; a position outside the laid-out rows
     * gives null and the !! fails the test.
     */
    private fun RecyclerView.row(position: Int): View {
        measure(0, 0); layout(0, 0, 1080, 1920)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    // Info tab -> "All" list -> an article; back; the blood-pressure tab -> a second article.
    @Test
    fun infoTabOpensTwoArticles() {
        val main = StartedApp.start()
        StartedApp.mainFragment(main).mBinding!!.btnInforFragment.performClick()
        val frags = { main.supportFragmentManager.fragments }
        StartedApp.waitUntil { frags().filterIsInstance<InfoAllFragment>().firstOrNull()?.mBinding != null }
        val list = frags().filterIsInstance<InfoAllFragment>().single().mBinding!!.fmInfoAllRcv
        val section = list.row(0)
        StartedApp.waitUntil { list.row(1).visibility == View.GONE } // the ad row, once no ad loads
        assertEquals(0, list.row(1).height)
        assertEquals(main.getString(R.string.th), section.findViewById<TextView>(R.id.a0g).text)
        section.findViewById<RecyclerView>(R.id.a0f).row(1).performClick()
        StartedApp.waitUntil { StartedApp.topFragment(main) is DetailInforFragment }
        var detail = StartedApp.topFragment(main) as DetailInforFragment
        assertEquals(main.getString(R.string.nz), detail.mBinding!!.fmDetailInforHeader.tvToolbar.text)
        assertEquals(main.getString(R.string.iq), detail.mBinding!!.fmDetailInforStateDes.text)
        // Pushed over the tabs, the screen hides and takes the taps of what is under it.
        assertEquals(255, (detail.requireView().background as android.graphics.drawable.ColorDrawable).alpha)
        assertTrue(detail.requireView().isClickable)

        detail.mBinding!!.fmDetailInforHeader.imBackToolbar.performClick()
        StartedApp.waitUntil { StartedApp.topFragment(main) !is DetailInforFragment }
        // Tab index 3 is selected, but the lookup below finds the child by its list argument, not
        // by position, since several InfoChildFragment instances can be present at once.
        frags().filterIsInstance<InfoFragment>().single().mBinding!!.fmInfoTabLayout.getTabAt(3)!!.select()
        val bloodTab = { frags().filterIsInstance<InfoChildFragment>()
            .firstOrNull { it.mBinding != null && it.arguments?.getSerializable("data_child_infor") == Config.LIST_BLOOD_PRESSURE } }
        StartedApp.waitUntil { bloodTab() != null }
        val child = bloodTab()!!
        child.mBinding!!.fmInfoChildRcv.row(3).performClick()
        StartedApp.waitUntil { StartedApp.topFragment(main) is DetailInforFragment }
        detail = StartedApp.topFragment(main) as DetailInforFragment
        assertEquals(main.getString(R.string.cs), detail.mBinding!!.fmDetailInforHeader.tvToolbar.text)
        assertEquals(View.VISIBLE, detail.mBinding!!.fmDetailInforGuideStage.visibility)
    }
}
