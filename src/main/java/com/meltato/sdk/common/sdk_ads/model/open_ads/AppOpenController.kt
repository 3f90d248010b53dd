/*
 * Coordinates two app-open ad sources, an AppOpenMax and an AppOpenAdmob, behind one process-wide
 * controller. getInstance builds the controller and both sources once. Callers then set load and
 * show listeners, which are copied into both sources, request loads, and ask for a show.
 * mCurrentAdsName records which source the latest load targeted and narrows isAdAvailable when
 * asked. showAdIfAvailable throttles by mLastTimeShowOpenAds, starts a load when nothing is ready,
 * and otherwise hands the show to one source.
 */
package com.meltato.sdk.common.sdk_ads.model.open_ads

import android.app.Activity
import android.app.Application
import android.content.Context
import com.meltato.sdk.common.sdk_ads.ConfigAds
import com.meltato.sdk.common.sdk_ads.listener.LoadOpenAdsListener
import com.meltato.sdk.common.sdk_ads.listener.ShowOpenAdsListener
import com.meltato.sdk.common.sdk_ads.model.dto.AdsName
import com.meltato.sdk.common.sdk_ads.model.dto.OpenAdsItemDetails
import java.lang.ref.WeakReference

class AppOpenController(
    private val mContext: WeakReference<Context>,
) {

    companion object {
        private const val LOG_TAG = "AppOpenController"

        /**
         * Single shared controller, created lazily by getInstance; it reaches the Application only
         * through a WeakReference.
         */
        private var instance: AppOpenController? = null

        /**
         * Synchronized so concurrent first calls create only one controller, and initData runs
         * before it is returned, so every caller sees both sources set.
         */
        @Synchronized
        fun getInstance(myApplication: Application): AppOpenController {
            if (instance == null) {
                instance = AppOpenController(WeakReference(myApplication))
                instance?.initData()
                return instance!!
            } else {
                return instance!!
            }
        }


    }

    private var mMaxAds: AppOpenMax? = null
    private var mAdmobAds: AppOpenAdmob? = null
    var mLastTimeShowOpenAds: Long = 0
    private var mLoadCallback: LoadOpenAdsListener? = null
    private var mShowAdsCallback: ShowOpenAdsListener? = null
    /**
     * loadFirstAds sets this to the AdMob or Max name, and loadInAppAds sets it to "default_ads",
     * which sends isAdAvailable to its else branch so both sources are checked.
     */
    private var mCurrentAdsName: String = AdsName.AD_MOB.value

    fun initData() {
        mMaxAds = AppOpenMax(mContext)
        mAdmobAds = AppOpenAdmob(mContext)
    }

    fun isAdAdmobAvailable(isPriorityHighFloor: Boolean = false): Boolean {
        return mAdmobAds != null && mAdmobAds!!.isAdAvailable(isPriorityHighFloor)
    }

    /**
     * With shouldLoadOtherPriority false, either source being ready is enough; with it true, only
     * the source named by mCurrentAdsName counts, so after loadFirstAds with a Max item only Max
     * is checked.
     */
    fun isAdAvailable(
        isPriorityHighFloor: Boolean = false,
        shouldLoadOtherPriority: Boolean = false
    ): Boolean {
        return if (shouldLoadOtherPriority) {
            when (mCurrentAdsName) {
                AdsName.AD_MOB.value -> {
                    isAdAdmobAvailable(isPriorityHighFloor)
                }

                AdsName.AD_MAX.value -> {
                    isAdMaxAvailable(isPriorityHighFloor)
                }

                else -> {
                    mAdmobAds?.isAdAvailable(isPriorityHighFloor) == true
                            || mMaxAds?.isAdAvailable(isPriorityHighFloor) == true
                }
            }
        } else {
            mAdmobAds?.isAdAvailable(isPriorityHighFloor) == true
                    || mMaxAds?.isAdAvailable(isPriorityHighFloor) == true
        }
    }

    fun isAdMaxAvailable(isPriorityHighFloor: Boolean = false): Boolean {
        return mMaxAds != null && mMaxAds!!.isAdAvailable(isPriorityHighFloor)
    }

    /**
     * Either source showing counts, so the controller reports busy until both flags are false.
     */
    fun isShowingAd(): Boolean {
        return mMaxAds?.isShowingAd == true || mAdmobAds?.isShowingAd == true
    }

    /**
     * The first ad comes from the source itemAds names. Then an AdMob fetch always follows, for
     * the ConfigAds other-open-ads id with the high-floor flag on and tracking screen "fm_home".
     */
    fun loadFirstAds(
        itemAds: OpenAdsItemDetails,
        isPriorityHighFloor: Boolean = false,
        trackingScreen: String
    ) {
        if (itemAds.adsName == AdsName.AD_MAX.value) {
            mMaxAds?.fetchAd(itemAds.idAds, isPriorityHighFloor, trackingScreen)
            mCurrentAdsName = AdsName.AD_MAX.value
        } else {
            mAdmobAds?.loadFirstAds(itemAds.idAds, isPriorityHighFloor, trackingScreen)
            mCurrentAdsName = AdsName.AD_MOB.value
        }
        mAdmobAds?.fetchAd(
            ConfigAds.getInstance().getOtherOpenAds().idAds,
            true,
            "fm_home"
        )
    }

    /**
     * A null itemAds or any name other than Max goes to AdMob, with an empty id when itemAds is
     * null.
     */
    fun loadInAppAds(
        itemAds: OpenAdsItemDetails? = null,
        isPriorityHighFloor: Boolean = false,
        trackingScreen: String
    ) {
        if (itemAds?.adsName == AdsName.AD_MAX.value) {
            mMaxAds?.fetchAd(itemAds.idAds, isPriorityHighFloor, trackingScreen)
        } else {
            mAdmobAds?.loadInAppAds(itemAds?.idAds ?: "", isPriorityHighFloor, trackingScreen)
        }
        mCurrentAdsName = "default_ads"
    }

    /**
     * Stored here and copied into both sources so both report through the same listener; passing
     * null clears it in all three places.
     */
    fun setLoadCallback(mLoadCallback: LoadOpenAdsListener?) {
        this.mLoadCallback = mLoadCallback
        mMaxAds?.mLoadCallback = mLoadCallback
        mAdmobAds?.mLoadCallback = mLoadCallback
    }

    fun setShowAdsCallback(mShowAdsCallback: ShowOpenAdsListener?) {
        this.mShowAdsCallback = mShowAdsCallback
        mMaxAds?.mShowAdsCallback = mShowAdsCallback
        mAdmobAds?.mShowAdsCallback = mShowAdsCallback
    }

    /**
     * Forwards to showAdIfAvailable with no onShowAd; a load starts there only when no ad is
     * ready.
     */
    fun loadAndShowAds(
        activity: Activity,
        itemAds: OpenAdsItemDetails? = null,
        timeBetweenShows: Long,
        trackingScreen: String = "in_app",
        loadCallback: LoadOpenAdsListener? = null,
        showCallback: ShowOpenAdsListener? = null
    ) {
        showAdIfAvailable(
            activity,
            timeBetweenShows = timeBetweenShows,
            trackingScreen = trackingScreen,
            itemAds = itemAds,
            callback = showCallback,
            onShowAd = null
        )
    }

    fun showAdIfAvailable(
        activity: Activity,
        timeBetweenShows: Long = 1000L,
        trackingScreen: String = "in_app",
        itemAds: OpenAdsItemDetails? = null,
        callback: ShowOpenAdsListener? = null,
        onShowAd: (() -> Unit)?
    ) {
        if (activity.isDestroyed || activity.isFinishing) {
            callback?.onAdsShowFail()
            return
        }

        // Only show ad if enough time has passed since the last ad was shown
        val currentTime = System.currentTimeMillis()
        // With timeBetweenShows 1000 and the last show 400 ms ago, 400 is below 1000, so the call
        // fails and leaves the stored time unchanged.
        if (currentTime - mLastTimeShowOpenAds < timeBetweenShows) {
            callback?.onAdsShowFail()
            return
        }

        // Recorded before availability is checked, so a call that finds no ad still starts a new
        // throttle window.
        mLastTimeShowOpenAds = currentTime

        // Checked with both defaults, so either source being ready passes. Otherwise the caller
        // gets a failure and an in-app load with the high-floor flag starts for a later call.
        if (!isAdAvailable()) {
            callback?.onAdsShowFail()
            loadInAppAds(itemAds, true, trackingScreen)
            return
        }

        // Max is used when a Max ad is ready and either itemAds names it or no AdMob ad is
        // ready; every other case goes to AdMob.
        if ((itemAds?.adsName == AdsName.AD_MAX.value || !isAdAdmobAvailable()) && isAdMaxAvailable()) {
            mMaxAds?.showAdIfAvailable(
                activity,
                timeBetweenShows,
                trackingScreen,
                callback,
                onShowAd
            )
        } else {
            mAdmobAds?.showAdIfAvailable(
                activity,
                timeBetweenShows,
                trackingScreen,
                callback,
                onShowAd
            )
        }
    }
}
