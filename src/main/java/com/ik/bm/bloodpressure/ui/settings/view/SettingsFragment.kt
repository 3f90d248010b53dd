/*
 * Settings screen that wires each row to an action: language choice, star rating, feedback, share,
 * privacy page and a dark-mode switch. Language and theme changes are written to preferences, and
 * then the app restarts through ActSplash with finishAffinity so every screen is rebuilt. loadAds
 * sends a tracking event and asks the SDK for a banner and a native ad, using the isAdsLoaded flag
 * so that ads are requested again until the native ad has loaded.
 */
package com.ik.bm.bloodpressure.ui.settings.view

import android.app.AlertDialog
import android.content.Intent
import android.util.Log
import android.view.ViewGroup
import com.belnoren.commons.dialogs.RateStarsDialogClickListener5
import com.belnoren.commons.dialogs.RateStarsDialogClickListener6
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.meltato.android.sdk.SDKBaseController
import com.meltato.android.sdk.listener.CustomSDKAdsListenerAdapter
import com.meltato.android.sdk.model.dto.AdsLayoutType
import com.meltato.android.sdk.tracking.SDKTrackingController
import com.ik.bm.bloodpressure.MyApp
import com.ik.bm.bloodpressure.base.BaseFragment
import com.ik.bm.bloodpressure.base.util.CommonSharedPreferences
import com.ik.bm.bloodpressure.base.util.gone
import com.ik.bm.bloodpressure.base.utils.PreferenceUtils
import com.ik.bm.bloodpressure.base.utils.Utils
import com.ik.bm.bloodpressure.base.utils.UtilsAds
import com.ik.bm.bloodpressure.base.utils.UtilsRateApp
import com.ik.bm.bloodpressure.databinding.FragmentSettingsBinding
import com.ik.bm.bloodpressure.ui.splash.ActSplash

class SettingsFragment : BaseFragment<FragmentSettingsBinding>() {

    init {
        mIsInitBackAction = false
    }

    override fun getContentViewResId(): Int {
        return R.layout.cp
    }

    override fun initViews() {
        setStatusBarColor(R.color.bv)
        setShowHeader(false)

        mBinding?.fmSettingsHeader?.tvToolbar?.text = getStringRes(R.string.afx)

        UtilsRateApp.getIntance(activity).activateReviewInfor()
        mBinding?.fmPersonalSwitchDarkMode?.isChecked = !PreferenceUtils.getInstance().getBoolean("night_mode")

    }

    override fun initActions() {
        mBinding?.fmPersonalLanguages?.setOnClickListener {
            activity?.let { hostActivity ->
                // LanguageDialog lists R.array.arrLanguage (same order as R.array.c3 and the codes
                // in R.array.d) with the stored language marked.
                LanguageDialog().apply {
                    // The chosen index is not applied here. changeLanguage first asks for
                    // confirmation before it saves anything.
                    actionExit = { langIndex ->
                        changeLanguage(langIndex)
                    }
                }.show(hostActivity.supportFragmentManager)
            }
        }

        mBinding?.fmPersonalRate?.setOnClickListener {
            showDialogRatingApp { rating ->
                if (rating > 4) {
                    if (activity != null) {
                        UtilsRateApp.getIntance(activity).startReviewFlow { }
                    }
                } else {
                    activity?.let { act ->
                        UtilsAds.sendFeedBack(act, getStringRes(R.string.app_name))
                    }
                }
            }
        }

        mBinding?.fmPersonalFeedback?.setOnClickListener {
            UtilsAds.sendFeedBack(mContext, getStringRes(R.string.app_name))
        }
        // Share and privacy are handled by the shared listeners' settings cases (tracked, then
        // the share intent / the privacy page in the browser).
        mBinding?.fmPersonalShare?.setOnClickListener(RateStarsDialogClickListener6(this))
        mBinding?.fmPersonalPrivacy?.setOnClickListener(RateStarsDialogClickListener5(this))
        // isNightMode is the switch's checked state. Checking it tracks "dark_mode" but stores
        // night_mode = false, which is the same inverse mapping used in initViews.
        mBinding?.fmPersonalSwitchDarkMode?.setOnCheckedChangeListener { _, isNightMode ->
            PreferenceUtils.getInstance().putBoolean("night_mode", !isNightMode)
            PreferenceUtils.getInstance().putBoolean("open_change_dark_theme", false)

            if (isNightMode) {
                SDKTrackingController.trackingAllApp(context, "settings", Pair("action_type", "action")
                    , Pair("action_name", "dark_mode"), Pair("from", "fm_settings_fm"))

            } else {
                SDKTrackingController.trackingAllApp(context, "settings", Pair("action_type", "action")
                    , Pair("action_name", "light_mode"), Pair("from", "fm_settings_fm"))
            }
            // Relaunching the splash and then finishing every activity in this task's affinity
            // restarts the UI so it reads the new preference. Both calls are skipped if the
            // fragment is detached.
            activity?.startActivity(Intent(MyApp.context(), ActSplash::class.java))
            activity?.finishAffinity()
        }
    }

    override fun initData() {
    }

    /**
     * Shows the star-rating dialog; action gets the number of stars chosen when OK is tapped.
     */
    fun showDialogRatingApp(action: (Int) -> Unit) {
        RateAppDialogVerNew().apply {
            this.action = action
        }.show(activity?.supportFragmentManager)
    }

    fun changeLanguage(langIndex: Int) {

        // The "change_language" flag is cleared first and set back to true only in the positive
        // button. If the user picks the neutral button, it stays false.
        PreferenceUtils.getInstance().putBoolean("change_language", false)

        // R.array.d holds the language codes in the same order as the dialog's list, so langIndex
        // picks the matching code. An index past its end throws when the positive button runs.
        val arrLanguages: Array<String> = MyApp.context().resources.getStringArray(R.array.d)

        AlertDialog.Builder(context)
            .setMessage(getStringRes(R.string.acj))
            .setNeutralButton(getStringRes(R.string.an1)) { dialog, which ->
            }
            .setPositiveButton(getStringRes(R.string.a1q)) { dialog, which ->

                PreferenceUtils.getInstance().saveLanguage(arrLanguages[langIndex])
                // The code and the index are stored in both preference stores, so either store can
                // restore the choice.
                PreferenceUtils.getInstance().saveLanguageIndex(langIndex)
                CommonSharedPreferences.getInstance().saveLanguageIndex(langIndex)
                CommonSharedPreferences.getInstance().saveLanguage(arrLanguages[langIndex])


                // The locale is set on the application context before changeLanguageContext and
                // the broadcast. After that, the restart below picks up the new language.
                Utils.setSystemLocale(arrLanguages[langIndex], MyApp.context())

                PreferenceUtils.getInstance().putBoolean("change_language", true)
                MyApp.getInstance().changeLanguageContext()

                MyApp.context().sendBroadcast(Intent("ACTION_LOCALE_HAS_CHANGED"))

                activity?.startActivity(Intent(MyApp.context(), ActSplash::class.java))
                activity?.finishAffinity()


            }
            .show().apply {
                if (activity == null || activity?.isFinishing==true) {
                    return
                }
                show()
            }
    }


    override fun loadAds() {
        SDKTrackingController.trackingAllApp(context, "settings"
            , Pair("action_name", "fm_settings_fm")
            , Pair("status_internet", UtilsAds.isConnectionAvailable(context).toString()))
        if (!isAdsLoaded) {

            SDKBaseController.getInstance().handleShowBannerAdsType(
                activity, mBinding?.fmSettingsBanner as? ViewGroup,
                "act_setting_banner", "act_setting_banner",object : CustomSDKAdsListenerAdapter(){
                    override fun onAdsLoadFail() {
                        // On failure the banner container is hidden, so it leaves no empty space
                        // on the screen.
                        mBinding?.fmSettingsBanner?.gone()
                    }

                    override fun onAdsLoaded() {
                        Log.i("Native Ads Loaded", "Setting 1")
                    }
                })
            // This native ad uses the SDK's custom mini layout and the "act_setting_native"
            // placement, which is separate from the banner above.
            SDKBaseController.getInstance().handleShowBannerAdsType(activity, mBinding?.fmPersonalNativeBanner as ViewGroup, "act_setting_native", "act_setting_native",
                AdsLayoutType.CUSTOM_MINI_LAYOUT,object : CustomSDKAdsListenerAdapter(){
                    override fun onAdsLoadFail() {
                        mBinding?.fmPersonalNativeBanner?.gone()
                    }

                    override fun onAdsLoaded() {
                        Log.i("Native Ads Loaded", "Setting 2")

                        isAdsLoaded = true
                    }

                })
        }

    }

    override fun onResume() {
        super.onResume()
        // The status bar colour set in initViews is applied again each time the fragment resumes.
        setStatusBarColor(R.color.bv)
    }
}
