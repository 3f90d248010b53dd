/*
 * Hosts the main screen: a ViewPager2 with four child pages driven by four bottom navigation
 * buttons, plus the back-press exit flow. Button taps go through showAdsFull and loadShowAdsFull,
 * which count taps and sometimes show a full-screen ad before switching pages. Page changes,
 * whether from taps or swipes, come back through onPageSelected, which logs an event and
 * highlights the matching button through setSelected. A back press reads the shared ConfigAds
 * singleton and shows the first ready exit interstitial, or an exit dialog when none can be shown.
 */
package com.ik.bm.bloodpressure.ui.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.meltato.sdk.common.sdk_ads.ConfigAds
import com.meltato.sdk.common.sdk_ads.model.dto.CommonAdsAction
import com.meltato.sdk.common.sdk_ads.model.dto.ScreenAds
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager
import com.ik.bm.bloodpressure.base.BaseFragment
import com.ik.bm.bloodpressure.base.views.BottomNavigationItemView
import com.ik.bm.bloodpressure.databinding.HomeFragmentBinding
import com.ik.bm.bloodpressure.ui.fragmentAlarm.AlarmFragment
import com.ik.bm.bloodpressure.ui.fragmentHome.InforFragment
import com.ik.bm.bloodpressure.ui.fragmentHome.SettingsFragment
import com.ik.bm.bloodpressure.ui.home.dialog.ExitAppDialog
import com.ironsource.mediationsdk.IronSource
import java.lang.ref.WeakReference

class MainFragment : BaseFragment<HomeFragmentBinding>() {
    override fun getContentViewResId(): Int = R.layout.cz
    /**
     * Holds the child pages and their titles, in page order. initViews hands this list to the
     * adapter first and only then adds the four entries, so the adapter must read the list later
     * rather than at construction. Positions 0 to 3 here match the indices passed to
     * loadShowAdsFull.
     */
    var listFm = ArrayList<Pair<Fragment, String>>()
    /**
     * Counts navigation taps between full ads. Taps one to four take it to 1 through 4 and switch
     * pages directly. The fifth tap takes it to 5, resets it to 0 and goes through the ad instead.
     * The count lives as long as this fragment instance.
     */
    var timeCountShowAds = 0

    /**
     * Always returns true, so the back press is consumed on every path, even when there is no
     * activity and nothing is shown.
     */
    override fun handleOnBackPress(): Boolean {
        activity?.let { fragmentActivity ->
            val configAds = ConfigAds.instance
            val screen = ScreenAds.BACK_APP
            // Runs once the exit ad has been shown
            val onAdsClosed = {
                try {
                    // Opens ThankYouAB as a new task that clears the current one and stays out of
                    // recents. If starting it throws, the activity is finished instead.
                    val intent = Intent(context, ThankYouAB::class.java)
                    intent.addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS or
                                Intent.FLAG_ACTIVITY_NO_ANIMATION or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    )
                    startActivity(intent)
                } catch (e: Exception) {
                    activity?.finish()
                }
            }
            // Runs when no exit ad can be shown
            val onNoAds = {
                activity?.let { currentActivity ->
                    Log.d("handleOnBackPress", "handleOnBackPress: 33")
                    // The dialog's action finishes the activity, so leaving the app happens only
                    // through that action on this path.
                    val dialog = ExitAppDialog()
                    dialog.action = { currentActivity.finish() }
                    dialog.show(currentActivity.supportFragmentManager, null)
                }
            }
            configAds.mNeedToReloadAds = false
            val weakActivity = WeakReference<Activity>(fragmentActivity).get()
            if (weakActivity == null) {
                onNoAds()
            } else {
                // Looks for the first config entry whose screen name matches BACK_APP. A missing
                // config, a missing entry or a disabled entry all fall through to the exit dialog.
                val details = configAds.mFullAdDto?.fullAdsDetails?.firstOrNull {
                    it.screenName == screen.value
                }
                if (details != null && details.enableAds) {
                    try {
                        // The exit callback is registered before the network is chosen, so it is
                        // already set whichever branch shows an ad. The else branch clears it
                        // again before falling back to the dialog.
                        configAds.adsExitAdsAction = CommonAdsAction { onAdsClosed() }
                        when {
                            IronSource.isInterstitialReady() -> {
                                configAds.mIsFullAdsShowingAds = true
                                configAds.mInterstitialAds?.showIronAds(screen.value, screen.value)
                            }

                            configAds.mInterstitialAds?.objectLoadAdmob != null -> {
                                configAds.mIsFullAdsShowingAds = true
                                configAds.mInterstitialAds?.showAdmobAds(weakActivity, screen.value, screen.value)
                                configAds.mInterstitialAds?.objectLoadAdmob = null
                            }

                            configAds.mInterstitialAds?.objectLoadFb?.isAdLoaded == true -> {
                                configAds.mIsFullAdsShowingAds = true
                                configAds.mInterstitialAds?.showFanAds()
                                configAds.mInterstitialAds?.objectLoadFb = null
                            }

                            configAds.mInterstitialAds?.maxInterstitialAd?.isReady == true -> {
                                configAds.mIsFullAdsShowingAds = true
                                configAds.mInterstitialAds?.showMaxAds(screen.value, screen.value)
                                configAds.mInterstitialAds?.maxInterstitialAd = null
                            }

                            configAds.mInterstitialAds?.mAdManagerInterstitialAd != null -> {
                                configAds.mIsFullAdsShowingAds = true
                                configAds.mInterstitialAds?.showAdManagerAds(weakActivity, screen.value, screen.value)
                                configAds.mInterstitialAds?.mAdManagerInterstitialAd = null
                            }

                            configAds.mBackUpInterstitialAds?.objectLoadAdmob != null -> {
                                configAds.mIsFullAdsShowingAds = true
                                configAds.mBackUpInterstitialAds?.showAdmobAds(weakActivity, screen.value, screen.value)
                                configAds.mBackUpInterstitialAds?.objectLoadAdmob = null
                            }

                            configAds.mBackUpInterstitialAds?.objectLoadFb?.isAdLoaded == true -> {
                                configAds.mIsFullAdsShowingAds = true
                                configAds.mBackUpInterstitialAds?.showFanAds()
                                configAds.mBackUpInterstitialAds?.objectLoadFb = null
                            }

                            configAds.mBackUpInterstitialAds?.maxInterstitialAd?.isReady == true -> {
                                configAds.mIsFullAdsShowingAds = true
                                configAds.mBackUpInterstitialAds?.showMaxAds(screen.value, screen.value)
                                configAds.mBackUpInterstitialAds?.maxInterstitialAd = null
                            }

                            configAds.mBackUpInterstitialAds?.mAdManagerInterstitialAd != null -> {
                                configAds.mIsFullAdsShowingAds = true
                                configAds.mBackUpInterstitialAds?.showAdManagerAds(weakActivity, screen.value, screen.value)
                                configAds.mBackUpInterstitialAds?.mAdManagerInterstitialAd = null
                            }

                            else -> {
                                configAds.adsExitAdsAction = null
                                onNoAds()
                            }
                        }
                    } catch (e: Exception) {
                        // A failure while showing the exit ad is ignored
                    }
                } else {
                    onNoAds()
                }
            }
        }
        return true

    }

    /**
     * All four buttons go through private handlers to showAdsFull, so every tap is counted for
     * ads.
     */
    override fun initActions() {
        mBinding?.btnHomeFragment?.setOnClickListener(this::btnHomeFragment)
        mBinding?.btnInforFragment?.setOnClickListener(this::btnInforFragment)
        mBinding?.btnAlarmFragment?.setOnClickListener(this::btnAlarmFragment)
        mBinding?.btnSettingsFragment?.setOnClickListener(this::btnSettingsFragment)
    }

    override fun initData() {
    }

    /**
     * Must run before any page switch, because it attaches the adapter, fills listFm and registers
     * the page callback that keeps the button highlight in sync.
     */
    override fun initViews() {

        TrackingManager.trackingFlowApp(
            context,
            Pair("action_name", "init_view_home_fragment"),
        )
        activity?.let {
            it.window?.statusBarColor = ContextCompat.getColor(it, R.color.e5)
        }
        mHeaderView?.visibility = View.GONE
        activity?.let {
            val viewPagerAdapter = ViewPagerAdapter(it, listFm)
            mBinding?.homeFmViewpagerHome?.adapter = viewPagerAdapter
        }
        listFm.add(Pair(HomeFragment().apply {
            arguments = Bundle()
        }, getStringRes(R.string.aap)))
        listFm.add(Pair(InforFragment().apply {
            arguments = Bundle()
        }, getStringRes(R.string.aar)))
        listFm.add(Pair(AlarmFragment().apply {
            arguments = Bundle()
        }, getStringRes(R.string.cj)))
        listFm.add(Pair(SettingsFragment().apply {
            arguments = Bundle()
        }, getStringRes(R.string.aay)))
        // A limit of 4 pages on each side keeps all four child pages alive when the user moves
        // between them.
        mBinding?.homeFmViewpagerHome?.offscreenPageLimit = 4
        setSelected(mBinding?.btnInforFragment!!)
        mBinding?.homeFmViewpagerHome?.setCurrentItem(0)
        mBinding?.homeFmViewpagerHome?.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            // Runs for swipes as well as for taps that change pages, so the highlight and tracking
            // follow the page actually shown. Positions outside 0 to 3 do nothing.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        TrackingManager.trackingFlowApp(
                            context,
                            Pair("action_name", " open_tracker_fm"),
                        )
                        setSelected(mBinding?.btnHomeFragment!!)
                    }

                    1 -> {
                        TrackingManager.trackingFlowApp(
                            context,
                            Pair("action_name", " open_info_fm"),
                        )
                        setSelected(mBinding?.btnInforFragment!!)
                    }

                    2 -> {
                        TrackingManager.trackingFlowApp(
                            context,
                            Pair("action_name", " open_alarm_fm"),
                        )
                        setSelected(mBinding?.btnAlarmFragment!!)
                    }

                    3 -> {
                        TrackingManager.trackingFlowApp(
                            context,
                            Pair("action_name", " open_settings_fm"),
                        )
                        setSelected(mBinding?.btnSettingsFragment!!)
                    }
                }
            }
        })
    }

    /**
     * Matches the clicked view against the four binding buttons in order. A view that matches none
     * of them does nothing, and the tap count is not changed.
     */
    fun showAdsFull(it: View) {
        when (it) {
            mBinding?.btnHomeFragment -> {
                loadShowAdsFull(0)
            }

            mBinding?.btnInforFragment -> {
                loadShowAdsFull(1)
            }

            mBinding?.btnAlarmFragment -> {
                loadShowAdsFull(2)
            }

            mBinding?.btnSettingsFragment -> {
                loadShowAdsFull(3)
            }
        }
    }

    /**
     * On an ad tap, the page change for index i is stored as the full-ad dismiss action before the
     * ad is requested, so the page switches only through that action. On every other tap the page
     * switches at once.
     */
    fun loadShowAdsFull(i: Int) {
        timeCountShowAds++
        if (timeCountShowAds > 4) {
            timeCountShowAds = 0
            ConfigAds.instance.onFullAdsDismiss = CommonAdsAction {
                mBinding?.homeFmViewpagerHome?.setCurrentItem(i)
            }
            activity?.let {
                ConfigAds.instance.showFullAds(
                    it,
                    "act_home_navi_bottom"
                )
            }
        } else {
            mBinding?.homeFmViewpagerHome?.setCurrentItem(i)
        }
    }


    private fun btnHomeFragment(it: View) {
        showAdsFull(it)
    }

    private fun btnInforFragment(it: View) {
        showAdsFull(it)

    }

    private fun btnAlarmFragment(it: View) {
        showAdsFull(it)
    }

    private fun btnSettingsFragment(it: View) {
        showAdsFull(it)
    }


    /**
     * Clears all four buttons first and then highlights only the given one, so exactly one button
     * stays selected. Each button always gets the same index from 1 to 4, one more than its page
     * position.
     */
    fun setSelected(view: View) {
        mBinding?.btnHomeFragment?.setSlectedViewEffect(false, 1)
        mBinding?.btnInforFragment?.setSlectedViewEffect(false, 2)
        mBinding?.btnAlarmFragment?.setSlectedViewEffect(false, 3)
        mBinding?.btnSettingsFragment?.setSlectedViewEffect(false, 4)
        (view as BottomNavigationItemView).setSlectedViewEffect(
            true, when (view) {
                // The view must be a BottomNavigationItemView, or the cast throws. An unknown view
                // of that type falls back to index 1.
                mBinding?.btnHomeFragment -> 1
                mBinding?.btnInforFragment -> 2
                mBinding?.btnAlarmFragment -> 3
                mBinding?.btnSettingsFragment -> 4
                else -> 1
            }
        )
    }
}
