package com.ik.bm.bloodpressure.ui.fmHome.feature.blood.view

import android.view.View
import android.view.ViewGroup
import com.belnoren.commons.dialogs.RateStarsDialogClickListener6
import com.ik.bm.bloodpressure.ui.fmHome.HomeFragmentClickListener
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.meltato.android.sdk.SDKBaseController
import com.meltato.android.sdk.tracking.SDKTrackingController
import com.ik.bm.bloodpressure.base.BaseFragment
import com.ik.bm.bloodpressure.base.util.CommonSharedPreferences
import com.ik.bm.bloodpressure.base.views.tagview.DataTransform
import com.ik.bm.bloodpressure.base.views.tagview.SurveyDto
import com.ik.bm.bloodpressure.base.views.tagview.SurveyProvider
import com.ik.bm.bloodpressure.databinding.FragmentAddSurveyBinding

/**
 * Tag picker screen. Save and Back both store the tag list; a snapshot of the list as it was when
 * the screen opened is kept as the draft.
 */
class AddItemTagFragment : BaseFragment<FragmentAddSurveyBinding>() {

    var listEncounter = ArrayList<SurveyDto>()
    override fun getContentViewResId(): Int {
        return R.layout.c7
    }

    override fun initData() {
    }

    override fun initViews() {
        SDKTrackingController.trackingFlowApp(context, Pair("action_name", "init_add_item_tag_fm"))
        activity?.let {
            SDKBaseController.getInstance()
                .handleShowBannerAdsType(it, mBinding?.actAddSurveyBanner as? ViewGroup, "act_add_tag_banner", "act_add_tag_banner", null)
        }

        // Eight built-in tags with ids 1 to 8.
        val data = arrayListOf(
            SurveyDto(1, getStringRes(R.string.ac3), true),
            SurveyDto(2, getStringRes(R.string.ac0), true),
            SurveyDto(3, getStringRes(R.string.abz), true),
            SurveyDto(4, getStringRes(R.string.ac7), true),
            SurveyDto(5, getStringRes(R.string.ac6), true),
            SurveyDto(6, getStringRes(R.string.ac5), true),
            SurveyDto(7, getStringRes(R.string.ac2), true),
            SurveyDto(8, getStringRes(R.string.ac4), true),

            )

        // Clearing first keeps a repeated initViews from duplicating the tags. The saved list,
        // which the adder and Save write whole, takes the place of the built-in tags once it exists.
        listEncounter.clear()
        listEncounter.addAll(CommonSharedPreferences.getInstance().listItemSurveyNote.ifEmpty { data })
        setShowHeader(false)
        mBinding?.llToolbarHeader?.imBackToolbar?.setImageResource(R.drawable.ix)
        mBinding?.llToolbarHeader?.imBackToolbar?.visibility = View.VISIBLE
        // Back stores the tag list in id order and leaves (HomeFragmentClickListener).
        mBinding?.llToolbarHeader?.imBackToolbar?.setOnClickListener(HomeFragmentClickListener(this))
        // Snapshot taken on open.
        val listSurveyNoteDraft = CommonSharedPreferences.getInstance().listItemSurveyNote
        CommonSharedPreferences.getInstance().listItemSurveyNoteDraft = listSurveyNoteDraft
        mBinding?.fmSurveyTagViewImprove?.setTags(SurveyProvider.getListEncounter(listEncounter), object : DataTransform<SurveyDto> {
            override fun transfer(item: SurveyDto): String {
                return item.title
            }
        })
    }

    override fun initActions() {
        mBinding?.fmAddNewSurveyAddNew?.setOnClickListener {
            AddItemTagFragmentSurveyAdder(this).invoke(mBinding?.fmAddNewSurveyEdtValue?.text.toString())
        }
        // Save stores the tag list in id order and leaves (RateStarsDialogClickListener6).
        mBinding?.fmAddNewSurveyTvSave?.setOnClickListener(RateStarsDialogClickListener6(this))
    }
}
