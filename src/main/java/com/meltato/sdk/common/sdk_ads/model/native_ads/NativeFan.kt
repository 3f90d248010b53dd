/*
 * Loads Audience Network native ads, renders each one into an inflated template, and reports load,
 * click and impression events to TrackingManager and to an optional AdsEventListener.
 * loadNativeFan feeds inflateAd, which renders into a dialog or into the activity.
 * loadNativeFanFragment feeds inflateAdFragment, which renders into a given view with a template
 * chosen by AdsLayoutType. An exit ad is shared through ConfigAds.instance: initNativeFanForExit
 * and loadNativeFanFragment write mFanNativeAdExit and mAdFanViewExitAppLoaded, and
 * showNativeAdExit reads them, so one of those loads must reach onAdLoaded before showNativeAdExit
 * renders anything. Callbacks read the screen field when they fire, so it should be set before a
 * load starts.
 */
package com.meltato.sdk.common.sdk_ads.model.native_ads

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.meltato.sdk.common.sdk_ads.ConfigAds
import com.meltato.sdk.common.sdk_ads.listener.AdsEventListener
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsLayoutType
import com.meltato.sdk.common.sdk_ads.model.dto.AdsName
import com.meltato.sdk.common.sdk_ads.model.dto.StatusAdsResult
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener

class NativeFan {

    /**
     * Written only by loadNativeFan, which destroys the previous value before replacing it; the
     * other loaders leave it untouched.
     */
    var mCurrentNativeAd: NativeAd? = null

    /**
     * Label sent with every listener callback and tracking event except those from
     * initNativeFanForExit, which use "exit". Callbacks read it when they fire, not when the load
     * starts, so changing it while a load is pending relabels that load's events.
     */
    var screen: String = ""

    /**
     * The two branches run the same steps and differ only in where views are looked up: in dialog
     * when one is given, otherwise in mActivity. Unregistering first detaches the ad from any view
     * it was bound to by an earlier call, before it is registered on the new template.
     */
    private fun inflateAd(nativeAd: NativeAd?, mActivity: Activity, dialog: Dialog?) {
        if (dialog != null) {
            nativeAd?.unregisterView()
            // In this branch a4w is looked up among the dialog's own views, and the activity's
            // layout is not searched.
            val adView = dialog.findViewById<NativeAdLayout>(R.id.a4w)
            if (adView != null) {
                adView.visibility = View.VISIBLE
            }

            // Add the ad view to your activity layout
            val inflater = LayoutInflater.from(mActivity)
            // Inflated with attachToRoot false so it takes layout params from adView, then
            // attached below. Earlier children are removed first, so each call leaves one
            // template.
            val adView2 = inflater.inflate(R.layout.dz, adView, false) as ViewGroup
            adView.removeAllViews()
            adView.addView(adView2)

            // Looked up in the dialog rather than in the inflated template, so the AdChoices slot
            // must exist in the dialog layout itself.
            val adChoicesContainer = dialog.findViewById<ViewGroup>(R.id.e1)

            // Add the AdOptionsView
            val adOptionsView = AdOptionsView(mActivity, nativeAd, adView)
            // Cleared before adding, so repeated renders do not stack AdOptionsView icons in the
            // container.
            adChoicesContainer.removeAllViews()
            adChoicesContainer.addView(adOptionsView, 0)

            // Create native UI using the ad metadata.
            val nativeAdIcon = adView2.findViewById<MediaView>(R.id.a4x)
            val nativeAdTitle = adView2.findViewById<TextView>(R.id.a51)
            val nativeAdMedia = adView2.findViewById<MediaView>(R.id.a4y)
            val nativeAdSocialContext = adView2.findViewById<TextView>(R.id.a4z)
            val nativeAdBody = adView2.findViewById<TextView>(R.id.a4u)
            val sponsoredLabel = adView2.findViewById<TextView>(R.id.a50)
            val nativeAdCallToAction = adView2.findViewById<Button>(R.id.a4v)

            // Set the Text.
            nativeAdTitle.text = nativeAd?.advertiserName
            nativeAdBody.text = nativeAd?.adBodyText
            nativeAdSocialContext.text = nativeAd?.adSocialContext
            // INVISIBLE rather than GONE keeps the button's space, so the template does not reflow
            // when the ad has no call to action.
            nativeAdCallToAction.visibility =
                if (nativeAd?.hasCallToAction() == true) View.VISIBLE else View.INVISIBLE
            nativeAdCallToAction.text = nativeAd?.adCallToAction
            sponsoredLabel.text = nativeAd?.sponsoredTranslation

            // Create a list of clickable views
            val clickableViews: MutableList<View> = ArrayList()
            // Of the text views, only the title and the call-to-action button are passed as click
            // targets; the body, social context and sponsored label are not.
            clickableViews.add(nativeAdTitle)
            clickableViews.add(nativeAdCallToAction)

            // Register the Title and CTA button to listen for clicks.
            nativeAd?.registerViewForInteraction(
                adView2,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews
            )
        } else {
            // Same steps as the dialog branch, with every lookup done through mActivity, so the
            // activity's content view must hold both a4w and e1.
            nativeAd?.unregisterView()
            val adView = mActivity.findViewById<NativeAdLayout>(R.id.a4w)
            if (adView != null) {
                adView.visibility = View.VISIBLE
            }

            // Add the ad view to your activity layout
            val inflater = LayoutInflater.from(mActivity)
            val adView2 = inflater.inflate(R.layout.dz, adView, false) as ViewGroup
            adView.removeAllViews()
            adView.addView(adView2)

            val adChoicesContainer = mActivity.findViewById<ViewGroup>(R.id.e1)

            // Add the AdOptionsView
            val adOptionsView = AdOptionsView(mActivity, nativeAd, adView)
            adChoicesContainer.removeAllViews()
            adChoicesContainer.addView(adOptionsView, 0)

            // Create native UI using the ad metadata.
            val nativeAdIcon = adView2.findViewById<MediaView>(R.id.a4x)
            val nativeAdTitle = adView2.findViewById<TextView>(R.id.a51)
            val nativeAdMedia = adView2.findViewById<MediaView>(R.id.a4y)
            val nativeAdSocialContext = adView2.findViewById<TextView>(R.id.a4z)
            val nativeAdBody = adView2.findViewById<TextView>(R.id.a4u)
            val sponsoredLabel = adView2.findViewById<TextView>(R.id.a50)
            val nativeAdCallToAction = adView2.findViewById<Button>(R.id.a4v)

            // Set the Text.
            nativeAdTitle.text = nativeAd?.advertiserName
            nativeAdBody.text = nativeAd?.adBodyText
            nativeAdSocialContext.text = nativeAd?.adSocialContext
            nativeAdCallToAction.visibility =
                if (nativeAd?.hasCallToAction() == true) View.VISIBLE else View.INVISIBLE
            nativeAdCallToAction.text = nativeAd?.adCallToAction
            sponsoredLabel.text = nativeAd?.sponsoredTranslation

            // Create a list of clickable views
            val clickableViews: MutableList<View> = ArrayList()
            clickableViews.add(nativeAdTitle)
            clickableViews.add(nativeAdCallToAction)

            // Register the Title and CTA button to listen for clicks.
            nativeAd?.registerViewForInteraction(
                adView2,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews
            )
        }

    }

    /**
     * Renders into a caller-supplied view hierarchy, as used for fragments and for the exit
     * screen. Unlike inflateAd, the container and text lookups use safe calls, so a missing
     * container or label skips that step instead of being dereferenced.
     */
    private fun inflateAdFragment(
        nativeAd: NativeAd?,
        mActivity: Activity,
        view: View,
        type: AdsLayoutType
    ) {
        nativeAd?.unregisterView()
        // a9g is hidden before the ad is shown. loadNativeFanFragment also hides it on load, so
        // the step here matters for showNativeAdExit, which calls in directly.
        val nativeAdView = view.findViewById<View>(R.id.a9g)

        if (nativeAdView != null) {
            nativeAdView.visibility = View.GONE
        }
        val adView = view.findViewById<NativeAdLayout>(R.id.a4w)
        if (adView != null) {
            adView.visibility = View.VISIBLE
        }

        val inflater = LayoutInflater.from(mActivity)
        // NORMAL_LAYOUT gives template dz and ROUND_ALL_LAYOUT gives e1. Every other value,
        // EXIT_LAYOUT from showNativeAdExit included, falls through to e0, so a new AdsLayoutType
        // value gets e0 unless a branch is added.
        val adView2 = when (type) {
            AdsLayoutType.NORMAL_LAYOUT -> inflater.inflate(R.layout.dz, adView, false) as ViewGroup
            AdsLayoutType.ROUND_ALL_LAYOUT -> inflater.inflate(
                R.layout.e1,
                adView,
                false
            ) as ViewGroup

            else -> inflater.inflate(R.layout.e0, adView, false) as ViewGroup
        }
        adView?.removeAllViews()
        adView?.addView(adView2)


        // Looked up in view, not in adView2, so the AdChoices slot belongs to the host layout and
        // stays in place when the template is swapped.
        val adChoicesContainer = view.findViewById<ViewGroup>(R.id.e1)


        val adOptionsView = AdOptionsView(mActivity, nativeAd, adView)
        adChoicesContainer?.removeAllViews()
        adChoicesContainer?.addView(adOptionsView, 0)


        // These lookups run inside the freshly inflated template, so the dz, e1 and e0 layouts
        // must all use the same ids for these views.
        val nativeAdIcon = adView2.findViewById<MediaView>(R.id.a4x)
        val nativeAdTitle = adView2.findViewById<TextView>(R.id.a51)
        val nativeAdMedia = adView2.findViewById<MediaView>(R.id.a4y)
        val nativeAdSocialContext = adView2.findViewById<TextView>(R.id.a4z)
        val nativeAdBody = adView2.findViewById<TextView>(R.id.a4u)
        val sponsoredLabel = adView2.findViewById<TextView>(R.id.a50)
        val nativeAdCallToAction = adView2.findViewById<Button>(R.id.a4v)


        // Set the Text.
        nativeAdTitle?.text = nativeAd?.advertiserName
        nativeAdBody?.text = nativeAd?.adBodyText
        nativeAdSocialContext?.text = nativeAd?.adSocialContext
        nativeAdCallToAction?.visibility =
            if (nativeAd?.hasCallToAction() == true) View.VISIBLE else View.INVISIBLE
        nativeAdCallToAction?.text = nativeAd?.adCallToAction
        sponsoredLabel?.text = nativeAd?.sponsoredTranslation

        // Create a list of clickable views
        val clickableViews: MutableList<View> = ArrayList()
        clickableViews.add(nativeAdTitle)
        clickableViews.add(nativeAdCallToAction)

        // Register the Title and CTA button to listen for clicks.
        nativeAd?.registerViewForInteraction(
            adView2,
            nativeAdMedia,
            nativeAdIcon,
            clickableViews
        )

    }

    /**
     * Preloads the exit ad into ConfigAds.instance so that showNativeAdExit can render it later.
     * The flag is cleared and the old ad destroyed before the new NativeAd is created, so until
     * onAdLoaded fires, showNativeAdExit takes its fallback path.
     */
    fun initNativeFanForExit(
        activity: Activity,
        idAds: String,
        listener: AdsEventListener? = null
    ) {
        ConfigAds.instance.mAdFanViewExitAppLoaded = false
        ConfigAds.instance.mFanNativeAdExit?.destroy()
        // Instantiate a NativeAd object.
        ConfigAds.instance.mFanNativeAdExit = NativeAd(activity, idAds)

        // Callbacks of this listener log with the fixed label "exit" and do not call an
        // AdsEventListener.
        val nativeAdListener = object : NativeAdListener {
            override fun onError(ad: Ad, adError: AdError) {
                // Nulling the shared ad sends showNativeAdExit to its fallback; the flag is
                // already false from the start of this method.
                ConfigAds.instance.mFanNativeAdExit = null
                TrackingManager.logEventAds(
                    activity,
                    ActionAdsName.NATIVE,
                    StatusAdsResult.LOAD_FAIL,
                    AdsName.AD_FAN.value,
                    "exit"
                )
            }

            override fun onAdLoaded(ad: Ad) {
                // Together with a non-null mFanNativeAdExit, this flag is what showNativeAdExit
                // checks before it renders.
                ConfigAds.instance.mAdFanViewExitAppLoaded = true
                TrackingManager.logEventAds(
                    activity,
                    ActionAdsName.NATIVE,
                    StatusAdsResult.LOADED,
                    AdsName.AD_FAN.value,
                    "exit"
                )
            }

            override fun onAdClicked(ad: Ad) {
                TrackingManager.logEventAds(
                    activity,
                    ActionAdsName.NATIVE,
                    StatusAdsResult.CLICKED,
                    AdsName.AD_FAN.value,
                    "exit"
                )
            }

            override fun onLoggingImpression(ad: Ad) {
                TrackingManager.logEventAds(
                    activity,
                    ActionAdsName.NATIVE,
                    StatusAdsResult.IMPRESSION,
                    AdsName.AD_FAN.value,
                    "exit"
                )
            }

            override fun onMediaDownloaded(ad: Ad) {

            }
        }


        ConfigAds.instance.mFanNativeAdExit?.loadAd(
            ConfigAds.instance.mFanNativeAdExit?.buildLoadAdConfig()
                ?.withAdListener(nativeAdListener)?.build()
        )
    }

    /**
     * Each call creates a separate NativeAd, keeps it in mCurrentNativeAd and destroys the one
     * from the previous call. It is also destroyed here on error.
     */
    fun loadNativeFan(
        activity: Activity,
        dialog: Dialog?,
        idAds: String,
        listener: AdsEventListener? = null
    ) {
        mCurrentNativeAd?.destroy()
        // Instantiate a NativeAd object.
        val nativeAd = NativeAd(activity, idAds)
        mCurrentNativeAd = nativeAd

        val nativeAdListener = object : NativeAdListener {
            override fun onError(ad: Ad, adError: AdError) {
                // Looked up in the activity at error time, even when the ad was meant for a
                // dialog, and passed on as null if the activity has no such view.
                val rlAdContainer = activity.findViewById<FrameLayout>(R.id.a53)
                listener?.onAdFailedToLoad(
                    screen,
                    AdsName.AD_FAN.value,
                    rlAdContainer,
                    null
                )
                TrackingManager.logEventAds(
                    activity,
                    ActionAdsName.NATIVE,
                    StatusAdsResult.LOAD_FAIL,
                    AdsName.AD_FAN.value,
                    screen
                )
                // Only this attempt's ad is destroyed here; mCurrentNativeAd keeps referring to it
                // until the next call replaces it.
                nativeAd.destroy()

            }

            override fun onAdLoaded(ad: Ad) {
                // The listener is told before the identity guard, so it hears of the load even
                // when rendering is skipped.
                listener?.onAdLoaded(screen, AdsName.AD_FAN.value, null)
                // Renders only when the callback's ad is the one created in this call; otherwise
                // it returns before inflateAd runs and before LOADED is logged.
                if (nativeAd != ad) {
                    return
                }
                inflateAd(nativeAd, activity, dialog)
                TrackingManager.logEventAds(
                    activity,
                    ActionAdsName.NATIVE,
                    StatusAdsResult.LOADED,
                    AdsName.AD_FAN.value,
                    screen
                )
            }

            override fun onAdClicked(ad: Ad) {
                TrackingManager.logEventAds(
                    activity,
                    ActionAdsName.NATIVE,
                    StatusAdsResult.CLICKED,
                    AdsName.AD_FAN.value,
                    screen
                )
                listener?.onAdClicked(screen, AdsName.AD_FAN.value)
            }

            override fun onLoggingImpression(ad: Ad) {
                TrackingManager.logEventAds(
                    activity,
                    ActionAdsName.NATIVE,
                    StatusAdsResult.IMPRESSION,
                    AdsName.AD_FAN.value,
                    screen
                )
                listener?.onAdImpression(screen, AdsName.AD_FAN.value)
            }

            override fun onMediaDownloaded(ad: Ad) {

            }
        }

        val loadAdConfig = nativeAd.buildLoadAdConfig()?.withAdListener(nativeAdListener)?.build()
        nativeAd.loadAd(loadAdConfig)
    }


    /**
     * Loads a native ad for a fragment's view and, once loaded, also publishes it as the shared
     * exit ad, replacing whatever initNativeFanForExit stored. The previous exit ad is destroyed
     * and the flag cleared right away, so showNativeAdExit stays on its fallback path until this
     * load succeeds.
     */
    fun loadNativeFanFragment(
        view: View,
        activity: Activity,
        idAds: String,
        listener: AdsEventListener? = null,
        layoutType: AdsLayoutType
    ) {
        ConfigAds.instance.mAdFanViewExitAppLoaded = false
        ConfigAds.instance.mFanNativeAdExit?.destroy()
        // Instantiate a NativeAd object.
        val nativeAd = NativeAd(activity, idAds)

        val nativeAdListener = object : NativeAdListener {
            override fun onError(ad: Ad, adError: AdError) {
                TrackingManager.logEventAds(
                    activity,
                    ActionAdsName.NATIVE,
                    StatusAdsResult.LOAD_FAIL,
                    AdsName.AD_FAN.value,
                    screen
                )
                val rlAdContainer = activity.findViewById<FrameLayout>(R.id.a53)
                listener?.onAdFailedToLoad(
                    screen,
                    AdsName.AD_FAN.value,
                    rlAdContainer,
                    null
                )
                // On failure the shared exit slot is not touched, so the flag stays false and
                // showNativeAdExit keeps using its fallback.
                nativeAd.destroy()
            }

            override fun onAdLoaded(ad: Ad) {
                listener?.onAdLoaded(screen, AdsName.AD_FAN.value, null)
                // Unlike loadNativeFan, LOADED is logged before the identity guard here, so it is
                // recorded even when rendering is skipped.
                TrackingManager.logEventAds(
                    activity,
                    ActionAdsName.NATIVE,
                    StatusAdsResult.LOADED,
                    AdsName.AD_FAN.value,
                    screen
                )
                if (nativeAd != ad) {
                    return
                }
                // Publishing the ad as the exit ad lets showNativeAdExit render this same NativeAd
                // later with EXIT_LAYOUT. inflateAdFragment unregisters it from this fragment's
                // template before binding it to the new one.
                ConfigAds.instance.mAdFanViewExitAppLoaded = true
                ConfigAds.instance.mFanNativeAdExit = nativeAd
                view.findViewById<View>(R.id.a9g)?.visibility = View.GONE
                inflateAdFragment(
                    nativeAd,
                    activity,
                    view,
                    layoutType
                )
            }

            override fun onAdClicked(ad: Ad) {
                TrackingManager.logEventAds(
                    activity,
                    ActionAdsName.NATIVE,
                    StatusAdsResult.CLICKED,
                    AdsName.AD_FAN.value,
                    screen
                )
                listener?.onAdClicked(screen, AdsName.AD_FAN.value)
            }

            override fun onLoggingImpression(ad: Ad) {
                TrackingManager.logEventAds(
                    activity,
                    ActionAdsName.NATIVE,
                    StatusAdsResult.IMPRESSION,
                    AdsName.AD_FAN.value,
                    screen
                )
                listener?.onAdImpression(screen, AdsName.AD_FAN.value)
            }

            override fun onMediaDownloaded(ad: Ad) {

            }
        }

        val loadAdConfig = nativeAd.buildLoadAdConfig()?.withAdListener(nativeAdListener)?.build()
        nativeAd.loadAd(loadAdConfig)
    }

    /**
     * Example: after initNativeFanForExit fails, mFanNativeAdExit is null, so function runs. After
     * a successful load the flag is true, so the ad is inflated into view with template e0 and
     * function is not run. If view is null in that second case, nothing is rendered and function
     * is not invoked either.
     */
    fun showNativeAdExit(view: View?, activity: Activity, function: (() -> Unit)?) {
        if (ConfigAds.instance.mFanNativeAdExit == null || !ConfigAds.instance.mAdFanViewExitAppLoaded) {
            function?.invoke()
        } else {
            if (view != null) {
                inflateAdFragment(
                    ConfigAds.instance.mFanNativeAdExit,
                    activity, view, AdsLayoutType.EXIT_LAYOUT
                )
            }
        }
    }
}
