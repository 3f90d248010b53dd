/*
 * Hosts the main screen: a ViewPager2 of four page fragments with four bottom buttons that switch
 * between them. initViews fills listFm, which the adapter reads through the same list object, and
 * wires a page-change callback that highlights the matching button, sends a tracking event and
 * asks non-first pages to load ads. Button taps and notification launches only move the pager, so
 * the callback does the rest. openNotifyFunction reaches into the first page and needs listFm
 * filled first. Back presses return to the first page before offering an exit dialog.
 */
package com.ik.bm.bloodpressure.ui.actmain

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.meltato.android.sdk.tracking.SDKTrackingController
import com.meltato.android.sdk.utils.UtilsAds
import com.ik.bm.bloodpressure.base.BaseFragment
import com.ik.bm.bloodpressure.base.service.NotificationUtil
import com.ik.bm.bloodpressure.base.util.CommonSharedPreferences
import com.ik.bm.bloodpressure.base.utils.ExitAB
import com.ik.bm.bloodpressure.base.views.BottomNavigationItemView
import com.ik.bm.bloodpressure.databinding.HomeFragmentBinding
import com.ik.bm.bloodpressure.ui.actmain.dialog.ExitAppDialog
import com.ik.bm.bloodpressure.ui.fragmentAlarm.AlarmFragment
import com.ik.bm.bloodpressure.ui.fmHome.BmiMainDismissAction
import com.ik.bm.bloodpressure.ui.fmHome.HeartMainDismissAction
import com.ik.bm.bloodpressure.ui.fmHome.HomeFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.stress.screen.BackActionCallback
import com.ik.bm.bloodpressure.ui.infor.InfoFragment
import com.ik.bm.bloodpressure.ui.settings.view.SettingsFragment
import java.util.Calendar

class MainFragment : BaseFragment<HomeFragmentBinding>() {
    init {
        mIsInitBackAction = true
    }
    /**
     * Returns true on both paths; when on any page but the first it just jumps to page 0, and only
     * on page 0 shows the exit dialog, whose action exits the app and removes it from recents;
     * with no activity nothing is shown.
     */
    override fun handleOnBackPress(): Boolean {
        Log.d("handleOnBackPress", "handleOnBackPress: 1")
        if (mBinding?.homeFmViewpagerHome?.currentItem != 0) {
            mBinding?.homeFmViewpagerHome?.currentItem = 0
        } else {
            getActivity()?.let {
                val dialog = ExitAppDialog().apply {

                    action = {
                        ExitAB.exitApplicationAndRemoveFromRecent(it)
                    }
                }
                dialog.show(it.supportFragmentManager, null)
            }

        }
        return true
    }

    /**
     * Shared with ViewPagerAdapter by reference; index order is the page order 0 home, 1 info, 2
     * alarm, 3 settings, which setSelected, the callback and openNotifyFunction all rely on.
     */
    var listFm = ArrayList<Pair<Fragment, String>>()
    override fun getContentViewResId(): Int = R.layout.cy

    override fun initActions() {
        mBinding?.btnHomeFragment?.setOnClickListener {
            setSelected(it)
            loadShowAdsFull(0)
        }
        mBinding?.btnInforFragment?.setOnClickListener {
            setSelected(it)
            loadShowAdsFull(1)
        }

        mBinding?.btnAlarmFragment?.setOnClickListener {
            setSelected(it)
            loadShowAdsFull(2)
        }
        mBinding?.btnSettingsFragment?.setOnClickListener {
            setSelected(it)
            loadShowAdsFull(3)
        }
    }
    /**
     * A tapped reminder or shortcut ("extra click button": 1 heart, 2 blood, 3 BMI) opens that
     * screen as its home tile does once the interstitial is gone.
     */
    fun openNotifyFunction(function: Int?) {
        // Assumes initViews has already put a HomeFragment at index 0; called earlier it throws on
        // the empty list.
        val home = listFm[0].first as HomeFragment
        // Values other than 1, 2 and 3, including null, do nothing.
        when (function) {
            1 -> HeartMainDismissAction(home).run()
            2 -> BackActionCallback(home).invoke()
            3 -> BmiMainDismissAction(home).run()
        }
    }

    fun loadShowAdsFull(position : Int){
        // Only changes the page; button highlight, tracking and loadAds follow from
        // onPageSelected.
        mBinding?.homeFmViewpagerHome?.currentItem = position

    }
    override fun initViews() {
        // Track retention on the 2nd, 3rd and 7th day after install
        val dayInstall = CommonSharedPreferences.getInstance().dayInstall
        // A stored 0 is taken as the first launch, so the current time becomes the install time
        // and no retention event is sent.
        if (dayInstall == 0L) {
            CommonSharedPreferences.getInstance().dayInstall = Calendar.getInstance().timeInMillis
        } else {
            val dayNew = Calendar.getInstance()
            val dayInstallCalendar = Calendar.getInstance()
            dayInstallCalendar.timeInMillis = dayInstall
            // Counts calendar days between the two dates. For example, installed on the 10th and
            // opened on the 12th gives 2.
            for (c in arrayOf(dayNew, dayInstallCalendar)) {
                c.set(Calendar.HOUR_OF_DAY, 0)
                c.set(Calendar.MINUTE, 0)
                c.set(Calendar.SECOND, 0)
                c.set(Calendar.MILLISECOND, 0)
            }
            // Rounding absorbs a day that is not exactly 24 hours between the two midnights; for
            // example a 23-hour span gives 0.958 days, which rounds to 1.
            val substanceDay = Math.round((dayNew.timeInMillis - dayInstallCalendar.timeInMillis) / 86_400_000.0).toInt()
            when (substanceDay) {
                2 -> {
                    SDKTrackingController.trackingCustomAdjust("631jsi")
                }

                3 -> {
                    SDKTrackingController.trackingCustomAdjust("n91slt")
                }

                7 -> {
                    SDKTrackingController.trackingCustomAdjust("nfsh05")
                }
            }
        }

        setStatusBarColor(R.color.cp)
        // Null when the intent has no "bundle" extra; null is not 0, so the delayed task still
        // runs, skips the page change and passes the button extra on.
        val openNotifyFragment = activity?.intent?.getBundleExtra("bundle")?.getInt("notify_open_function", 0)
        if (openNotifyFragment != 0) {
            // Open the function requested by the notification once the pager is ready
            Handler(Looper.getMainLooper()).postDelayed({
                openNotifyFragment?.let { loadShowAdsFull(it) }
                openNotifyFunction(activity?.intent?.getIntExtra(NotificationUtil.EXTRA_BUTTON_CLICKED, 0))
            }, 200)
        }
        val dataTracking = arrayOf(
            Pair("action_name", "act_main_home"),
            Pair(
                "status_internet", UtilsAds.isConnectionAvailable().toString()
            )
        )
        SDKTrackingController.trackingAllApp(context, "screen_active", *dataTracking)

        mHeaderView?.visibility = View.GONE
        // The adapter is created before listFm has entries; it serves whatever the list holds when
        // the pager asks for pages.
        val viewPagerAdapter = activity?.let { ViewPagerAdapter(it, listFm) }
        viewPagerAdapter?.let {
            mBinding?.homeFmViewpagerHome?.adapter = it
        }
        val homeFragment = HomeFragment().apply {
            arguments = Bundle()
        }
        listFm.add(Pair(homeFragment, getStringRes(R.string.afo)))

        val infoFragment = InfoFragment().apply {
            arguments = Bundle()
        }
        listFm.add(Pair(infoFragment, getStringRes(R.string.afq)))

        val alarmFragment = AlarmFragment().apply {
            arguments = Bundle()
        }
        listFm.add(Pair(alarmFragment, getStringRes(R.string.b0)))

        val settingsFragment = SettingsFragment().apply {
            arguments = Bundle()
        }
        listFm.add(Pair(settingsFragment, getStringRes(R.string.afx)))

        // Four keeps all pages alive, so the instances in listFm stay the ones on screen and
        // openNotifyFunction acts on the visible HomeFragment.
        mBinding?.homeFmViewpagerHome?.offscreenPageLimit = 4
        // Set directly because the first page is selected without going through the callback
        // registered below.
        setSelected(mBinding!!.btnHomeFragment)
        mBinding?.homeFmViewpagerHome?.currentItem = 0
        mBinding?.homeFmViewpagerHome?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        SDKTrackingController.trackingFlowApp(
                            context,
                            Pair(
                                "action_name", " open_tracker_fm"
                            )
                        )
                        setSelected(mBinding!!.btnHomeFragment)
                    }

                    1 -> {
                        SDKTrackingController.trackingFlowApp(
                            context,
                            Pair(
                                "action_name", " open_info_fm"
                            )

                        )
                        setSelected(mBinding!!.btnInforFragment)
                    }

                    2 -> {
                        SDKTrackingController.trackingFlowApp(
                            context,
                            Pair(
                                "action_name", " open_alarm_fm"
                            )

                        )
                        setSelected(mBinding!!.btnAlarmFragment)
                    }

                    3 -> {
                        SDKTrackingController.trackingFlowApp(
                            context,
                            Pair("action_name", " open_settings_fm")
                        )
                        setSelected(mBinding!!.btnSettingsFragment)
                    }
                }
                // Page 0 is excluded from loadAds; only pages that extend BaseFragment are asked.
                if (position != 0) {
                    val fragment = listFm[position].first
                    if (fragment is BaseFragment<*>) fragment.loadAds()
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    override fun initData() {
    }

    fun setSelected(view: View) {
        // Every button is cleared first so exactly one ends up highlighted; the second argument is
        // the button's 1-based slot.
        mBinding?.btnHomeFragment?.setSlectedViewEffect(false, 1)
        mBinding?.btnInforFragment?.setSlectedViewEffect(false, 2)
        mBinding?.btnAlarmFragment?.setSlectedViewEffect(false, 3)
        mBinding?.btnSettingsFragment?.setSlectedViewEffect(false, 4)
        // Matched by identity against the binding's buttons; an unknown view falls back to slot 1,
        // and the cast below throws if it is not a BottomNavigationItemView.
        val selectedPosition = when (view) {
            mBinding?.btnHomeFragment -> 1
            mBinding?.btnInforFragment -> 2
            mBinding?.btnAlarmFragment -> 3
            mBinding?.btnSettingsFragment -> 4
            else -> 1
        }
        (view as BottomNavigationItemView).setSlectedViewEffect(true, selectedPosition)
    }
}
