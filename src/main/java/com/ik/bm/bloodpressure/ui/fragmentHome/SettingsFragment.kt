/*
 * Settings screen that loads banner and native ads, sets the header title and wires each settings
 * row to an action: language change, rating, feedback, sharing the app, CSV export and the privacy
 * text. A language change is confirmed in a second dialog, then saved, applied to the application
 * context and broadcast, and the task restarts from the splash screen. CSV export goes from a
 * confirmation dialog to the document-creation launcher, whose result URI goes to exportCSV.
 * exportCSV starts the export in the activity-scoped view model and collects its state, sharing
 * the file on success.
 */
package com.ik.bm.bloodpressure.ui.fragmentHome

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.meltato.sdk.common.sdk_ads.ConfigAds
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager
import com.ik.bm.bloodpressure.MyApp
import com.ik.bm.bloodpressure.base.service.exportcsv.CreateCsvContract
import com.ik.bm.bloodpressure.base.service.exportcsv.OpenCsvContract
import com.ik.bm.bloodpressure.base.utils.ContextUtils
import com.ik.bm.bloodpressure.base.utils.FileUtils
import com.ik.bm.bloodpressure.base.utils.PreferenceUtils
import com.ik.bm.bloodpressure.base.utils.Utils
import com.ik.bm.bloodpressure.base.utils.UtilsAds
import com.ik.bm.bloodpressure.base.utils.viewState.ExportState
import com.ik.bm.bloodpressure.base.viewmodel.TransactionViewModel
import com.ik.bm.bloodpressure.databinding.FragmentSettingsBinding
import com.ik.bm.bloodpressure.ui.splash.ActSplash
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import java.io.File

@AndroidEntryPoint
class SettingsFragment :
    Hilt_SettingsFragment<FragmentSettingsBinding>() {
    /**
     * Scoped to the hosting activity, so the export state flow is the same instance other
     * fragments of that activity see.
     */
    private val viewModel: TransactionViewModel by activityViewModels()

    private val openCsvRequest = registerForActivityResult(OpenCsvContract()) {}

    /**
     * Kept so a later export can cancel the collector started by an earlier one.
     */
    private var exportJob: Job? = null

    /**
     * Activity-result launchers have to be registered while the fragment is being created, so this
     * is a property initializer. A null URI means the user dismissed the picker, and nothing is
     * exported.
     */
    private val csvCreateRequestLauncher = registerForActivityResult(CreateCsvContract()) {
        // This callback is invoked after the user gave a URI for the file creation
        it?.let { csvFileUri ->
            exportCSV(csvFileUri)
        }
    }

    init {
        mIsInitBackAction = false
    }

    override fun getContentViewResId(): Int = R.layout.cw

    override fun initData() { }

    override fun initActions() {
        // The banner is requested only while the fragment is attached. The safe cast passes null
        // if the container is not a ViewGroup.
        activity?.let { mActivity ->
            ConfigAds.getInstance().handleShowBannerAdsType(
                mActivity,
                mBinding?.fmSettingsBanner as? ViewGroup,
                "act_setting_banner", "act_setting_banner")
        }

        mBinding?.fmPersonalLanguages?.setOnClickListener { showLanguageDialog() }
        mBinding?.fmPersonalRate?.setOnClickListener { showLoveApp() }
        mBinding?.fmPersonalFeedback?.setOnClickListener {
            activity?.let { mActivity ->
                UtilsAds.sendFeedBack(
                    mActivity,
                    getStringRes(org.litepal.R.string.app_name)
                )
            }
        }
        mBinding?.fmPersonalShare?.setOnClickListener { shareApp() }
        mBinding?.fmPersonalExportFile?.setOnClickListener {
            exportCsvFile()
        }
        mBinding?.fmPersonalPrivacy?.setOnClickListener { viewPrivacy() }
    }

    override fun initViews() {
        TrackingManager.trackingFlowApp(context, Pair("action_name", "inti_view_settings_fm"))

        setShowHeader(false)
        activity?.let { mActivity ->
            mActivity.window?.statusBarColor = ContextCompat.getColor(mActivity, R.color.e5)
            // On load failure the native ad container is hidden so it leaves no empty gap.
            ConfigAds.getInstance().loadNativeBannerAds(mActivity, mBinding?.fmPersonalNativeBanner as ViewGroup, "act_setting_native", onLoadFail = {
                mBinding?.fmPersonalNativeBanner?.visibility = View.GONE
            })
        }
        mBinding?.fmSettingsHeader?.tvToolbar?.text = getStringRes(R.string.aay)
    }

    // Lets the user pick a language; the chosen index is confirmed before it is applied
    private fun showLanguageDialog() {
        // The tapped position indexes array h for display but is reused on array g for the saved
        // value, so both arrays must list languages in the same order.
        AlertDialog.Builder(context)
            .setItems(resources.getStringArray(R.array.h)) { _: DialogInterface?, which: Int ->
                InitActionsLanguageDialog(this).invoke(which)
            }
            .show()
    }

    /**
     * A function object that receives the chosen index and asks for confirmation before anything
     * is applied.
     */
    private class InitActionsLanguageDialog constructor(private val fragment: SettingsFragment) :
        (Int) -> Unit {
        override fun invoke(index: Int) {
            // Cleared up front and set to true only in the positive button, so the flag is true
            // only after a confirmed change.
            PreferenceUtils.getInstance().putBoolean("change_language", false)
            val languages =
                MyApp.context().resources.getStringArray(R.array.g)
            val dialog = AlertDialog.Builder(fragment.context)
                .setMessage(fragment.getStringRes(R.string.a_8))
                .setNeutralButton(
                    fragment.getStringRes(R.string.ahl)
                ) { _: DialogInterface?, _: Int -> }
                .setPositiveButton(
                    fragment.getStringRes(R.string.a12),
                    DialogInterface.OnClickListener { _: DialogInterface?, _: Int ->
                        PreferenceUtils.getInstance().saveLanguage(languages[index])
                        // Both the language value and its index are stored, the index presumably
                        // for preselecting later.
                        PreferenceUtils.getInstance().saveLanguageIndex(index)
                        Utils.setSystemLocale(languages[index], MyApp.context())
                        PreferenceUtils.getInstance().putBoolean("change_language", true)
                        // Re-localise the application context with the saved language
                        val app = MyApp.getInstance()
                        // Falls back to the current context when no language is stored or when
                        // updateLocale yields no application context.
                        var appContext = app.mContext
                        val language = PreferenceUtils.getInstance().getLanguage()
                        if (language != null) {
                            appContext = ContextUtils.updateLocale(appContext, language).applicationContext
                                ?: app.mContext
                        }
                        app.mContext = appContext
                        // Custom action, delivered to whatever receivers listen for it in this
                        // app.
                        MyApp.context().sendBroadcast(Intent("ACTION_LOCALE_HAS_CHANGED"))
                        // The splash activity starts first, then finishAffinity closes every
                        // activity of this task, so the app rebuilds its screens from scratch with
                        // the new locale.
                        fragment.activity?.startActivity(
                            Intent(
                                MyApp.context(),
                                ActSplash::class.java
                            )
                        )
                        fragment.activity?.finishAffinity()
                    })
                .show()
            fragment.activity?.let{mActivity ->
                if (!mActivity.isFinishing) {
                    dialog.show()
                }
            }
        }
    }

    // Asks for a star rating and hands it to RatingResultHandler
    private fun showLoveApp() {
        // Created fresh for each dialog; its rating is read only when OK is pressed.
        val ratingBar = RatingBar(requireContext())
        AlertDialog.Builder(context)
            .setView(ratingBar)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok) { _: DialogInterface?, _: Int ->
                RatingResultHandler(this).invoke(ratingBar.rating.toInt())
            }
            .show()
    }

    private class RatingResultHandler constructor(private val fragment: SettingsFragment) :
        (Int) -> Unit {
        /**
         * The float rating is truncated. For example, 3.5 stars becomes 3 and leads to feedback,
         * while 4 or 4.5 becomes 4 and opens the store page.
         */
        override fun invoke(rate: Int) {
            if (rate > 3) {
                fragment.activity?.let { activity ->
                    UtilsAds.openStore(
                        activity,
                        "com.bloodpressure.tracker.app.bpmonitor.bptracker"
                    )
                }
            } else {
                // Three stars or fewer, including zero, send feedback instead of opening the
                // store.
                fragment.activity?.let { activity ->
                    UtilsAds.sendFeedBack(
                        activity,
                        fragment.getStringRes(org.litepal.R.string.app_name)
                    )
                }
            }
        }
    }

    private fun exportCsvFile() {
        // The CSV is created only after this confirmation. The launcher receives the suggested
        // file name, and the user picks the actual location.
        AlertDialog.Builder(context)
            .setTitle(getStringRes(R.string.hj))
            .setMessage(getStringRes(R.string.hl))
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(getStringRes(R.string.hm)) { _: DialogInterface?, _: Int ->
                csvCreateRequestLauncher.launch("blood_pressure.csv")
            }
            .show()
    }

    // Writes the blood pressure readings into the chosen file and shares it once the export has
    // succeeded
    private fun exportCSV(csvFileUri: Uri) {
        // The export is started before collecting so the collector observes its progress states.
        viewModel.exportTransactionsBloodToCsv(csvFileUri)
        // Collection runs on the fragment's lifecycle and is suspended while the fragment is
        // below STARTED. Each call replaces the previous collector.
        exportJob?.cancel()
        // The block is suspended while the fragment is below STARTED and resumes when it returns,
        // so a Success that arrives in the background is handled later.
        exportJob = lifecycleScope.launchWhenStarted {
            // Only Success has an effect; Empty, Loading and Error are consumed without any UI
            // change.
            viewModel.exportCsvState.collect { exportState ->
                when (exportState) {
                    ExportState.Empty -> {
                    }
                    is ExportState.Error -> {
                    }
                    ExportState.Loading -> {
                    }
                    is ExportState.Success -> {
                        // The content URI is turned into a file path. If the fragment is detached
                        // or no path can be resolved, nothing is shared.
                        val path= context?.let { context->  FileUtils(context).getPath(csvFileUri)}
                        path?.let {
                            UtilsAds.shareFileCsv(
                                context,
                                File(it)
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends the store link for this installed package name as plain text through ACTION_SEND.
     */
    private fun shareApp() {
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(
            Intent.EXTRA_TEXT,
            "http://play.google.com/store/apps/details?id=" + requireContext().packageName
        )
        sendIntent.type = "text/plain"
        startActivity(sendIntent)
    }

    private fun viewPrivacy() {
        // The policy string is parsed as HTML so its markup and links render in the message view.
        val dialog = AlertDialog.Builder(context)
            .setTitle(getStringRes(R.string.azu))
            .setMessage(Html.fromHtml(requireActivity().resources.getString(R.string.b7)))
            .setPositiveButton(android.R.string.ok, null)
            .show()
        // Makes the links in the policy text clickable
        dialog.findViewById<TextView>(android.R.id.message)?.movementMethod =
            LinkMovementMethod.getInstance()
    }

}
