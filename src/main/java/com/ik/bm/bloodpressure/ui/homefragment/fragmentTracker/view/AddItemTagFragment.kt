/*
 * Lets the user edit the stored list of survey tags. initViews copies the stored list into a draft
 * slot, loads the items with an id above 1 into listEncounter and draws them as tags. The add
 * button opens EditTagDialog, whose input handler appends to listEncounter and redraws the tags.
 * Save sorts the list by id, stores it and goes back, so listEncounter is the working state shared
 * by this fragment and that handler.
 */
package com.ik.bm.bloodpressure.ui.homefragment.fragmentTracker.view

import android.view.View
import android.view.ViewGroup

import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.meltato.sdk.common.sdk_ads.ConfigAds
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager
import com.ik.bm.bloodpressure.base.BaseFragment
import com.ik.bm.bloodpressure.base.util.CommonSharedPreferences
import com.ik.bm.bloodpressure.base.views.tagview.DataTransform
import com.ik.bm.bloodpressure.base.views.tagview.SurveyDto
import com.ik.bm.bloodpressure.base.views.tagview.SurveyProvider
import com.ik.bm.bloodpressure.databinding.FragmentAddSurveyBinding

class AddItemTagFragment : BaseFragment<FragmentAddSurveyBinding>() {

    /**
     * Mutable and public so that the add-tag handler can append to it and redraw the tag view from
     * it.
     */
    var listEncounter: ArrayList<SurveyDto> = arrayListOf()

    override fun getContentViewResId(): Int {
        return R.layout.fragment_add_survey
    }

    override fun initData() {}

    override fun initViews() {
        TrackingManager.trackingFlowApp(
            context,
            "action_name" to "init_add_item_tag_fm"
        )
        activity?.run {
            ConfigAds.instance
                .handleShowBannerAdsType(
                    this,
                    mBinding?.actAddSurveyBanner as? ViewGroup,
                    "act_add_tag_banner",
                    "act_add_tag_banner"
                )
        }
        setShowHeader(false)
        mBinding?.llToolbarHeader?.imBackToolbar?.run {
            setImageResource(R.drawable.ic_back)
            visibility = View.VISIBLE
            setOnClickListener { arrowBack() }
        }

        // The draft slot receives the list as it was stored before any edits made on this screen.
        CommonSharedPreferences.instance.listItemSurveyNoteDraft =
            CommonSharedPreferences.instance.listItemSurveyNote
        for (item in CommonSharedPreferences.instance.listItemSurveyNote) {
            // Items with id 0 or 1 are not loaded, and because save writes only listEncounter,
            // they drop out of the stored list; for example, stored ids 1, 2, 3 load and save as
            // 2, 3.
            if (item.id > 1) {
                // Loaded items get false as the third field, while items added through the handler
                // get true.
                listEncounter.add(SurveyDto(item.id, item.title, false))
            }
        }
        mBinding?.fmSurveyTagViewImprove?.setTags(SurveyProvider.getListEncounter(listEncounter),
            object : DataTransform<SurveyDto> {
                override fun transfer(item: SurveyDto): String {
                    return item.title
                }
            }
        )
    }

    override fun initActions() {
        mBinding?.fmAddNewSurveyAddNew?.setOnClickListener {
            context?.let { context ->
                withCacheTimeout {
                    // The empty string opens the dialog with no preset text; the handler receives
                    // this fragment so it can update listEncounter and the tag view.
                    EditTagDialog("", AddItemTagTagInput(this)).show(
                        parentFragmentManager, "AddItemTagFragment"
                    )
                }
            }
        }

        mBinding?.fmAddNewSurveyTvSave?.setOnClickListener {
            // New items take the highest id plus one, so sorting by id keeps them after the loaded
            // items.
            listEncounter.sortWith(SurveyDtoIdComparator())
            CommonSharedPreferences.instance.listItemSurveyNote = listEncounter
            arrowBack()
        }
    }
}
