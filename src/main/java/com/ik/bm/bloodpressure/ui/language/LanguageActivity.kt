/*
 * Shows a language picker that builds ten LanguageDto rows from a string array, with the first row
 * preselected, and hands them to FirstLanguageAdapter. The adapter's tap callback moves the single
 * selection in the shared list and records its index in position. A toolbar tap applies the locale
 * string at that index from a second array, then refreshes. On creation it also logs a screen
 * event and requests a banner ad, hiding the ad view if loading fails.
 */
package com.ik.bm.bloodpressure.ui.language

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.meltato.android.sdk.SDKBaseController
import com.meltato.android.sdk.listener.CustomSDKAdsListenerAdapter
import com.meltato.android.sdk.tracking.SDKTrackingController
import com.ik.bm.bloodpressure.MyApp
import com.ik.bm.bloodpressure.base.model.LanguageDto
import com.ik.bm.bloodpressure.base.utils.PreferenceUtils
import com.ik.bm.bloodpressure.databinding.ActivityLanguageBinding
import com.ik.bm.bloodpressure.ui.settings.adapter.FirstLanguageAdapter

class LanguageActivity : AppCompatActivity() {
    private var mBinding: ActivityLanguageBinding? = null
    /**
     * Index of the chosen row, used for both list and listNameCon; it starts at 0 to match the
     * first entry being preselected.
     */
    private var position: Int = 0
    private val list = ArrayList<LanguageDto>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SDKTrackingController.trackingAllApp(
            this, "screen_active",
            Pair("action_type", "action"),
            Pair("action_name", "language_screen"),
        )
        window.statusBarColor = ContextCompat.getColor(this, R.color.eb)
        mBinding = DataBindingUtil.setContentView(this, R.layout.a7)
        val language = PreferenceUtils.getInstance().getLanguageIndex()

        val listName: Array<String> =
            MyApp.context().resources.getStringArray(R.array.a)

        // Each flag drawable is paired with the name at the same array index, so R.array.a needs
        // at least ten items or this throws IndexOutOfBoundsException.
        list.add(LanguageDto(R.drawable.kk, listName[0], true))
        list.add(LanguageDto(R.drawable.kp, listName[1], false))
        list.add(LanguageDto(R.drawable.ko, listName[2], false))
        list.add(LanguageDto(R.drawable.kj, listName[3], false))
        list.add(LanguageDto(R.drawable.kx, listName[4], false))
        list.add(LanguageDto(R.drawable.kw, listName[5], false))
        list.add(LanguageDto(R.drawable.ks, listName[6], false))
        list.add(LanguageDto(R.drawable.kr, listName[7], false))
        list.add(LanguageDto(R.drawable.ku, listName[8], false))
        list.add(LanguageDto(R.drawable.kv, listName[9], false))

        // The callback clears every flag before setting the tapped one, so exactly one row stays
        // selected. The full rebind hides the previous checkmark.
        val adapter = FirstLanguageAdapter(list) {
            for (item in list) {
                item.isSelect = false
            }
            list[it].isSelect = true
            position = it
            mBinding?.actLanguageRcv?.adapter?.notifyDataSetChanged()
        }
        // Read by position, so its order must match R.array.a; tapping the third row sets position
        // 2 and applies listNameCon[2].
        val listNameCon =
            MyApp.context().resources.getStringArray(R.array.d)

        mBinding?.actLanguageRcv?.layoutManager = LinearLayoutManager(this)

        mBinding?.actLanguageRcv?.adapter = adapter

        mBinding?.idMenuToolbar?.setOnClickListener {
            // The locale is set before refresh so that the reload picks up the new language.
            LanguageUtil.setLocale(this, listNameCon[position])
            LanguageUtil.refresh(this, null)
        }
        SDKBaseController.getInstance().handleShowBannerAdsType(
            this,
            if (mBinding?.actLanguageAds is ViewGroup) {
                mBinding?.actLanguageAds as ViewGroup
            } else {
                null
            },
            "act_language",
            "act_language",
            object : CustomSDKAdsListenerAdapter() {
                override fun onAdsLoadFail() {
                    // Hiding the ad view on failure keeps an empty banner slot from taking space.
                    mBinding?.actLanguageAds?.visibility = View.GONE
                }
            },
        )
    }
}
