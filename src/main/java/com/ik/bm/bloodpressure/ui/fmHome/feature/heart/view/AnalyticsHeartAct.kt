/*
 * Hosts the heart history screen: each onCreate places a fresh HistoryHeartFragment with empty
 * arguments in the container, colors the status bar and asks the SDK to check for an app update.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view

import android.os.Bundle
import androidx.core.content.ContextCompat
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.meltato.android.sdk.SDKBaseController
import com.ik.bm.bloodpressure.ui.actmain.ActBase

class AnalyticsHeartAct : ActBase() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // replace also runs after recreation, swapping any restored fragment for a new one, and
        // the state-loss variant commits instead of throwing after state is saved.
        supportFragmentManager.beginTransaction().replace(
            R.id.a1r,
            HistoryHeartFragment().also { it.arguments = Bundle() },
            HistoryHeartFragment::class.java.name
        ).commitAllowingStateLoss()
        window.statusBarColor = ContextCompat.getColor(applicationContext, R.color.ca)
        SDKBaseController.getInstance().checkUpdateApp(this) {}
    }
}
