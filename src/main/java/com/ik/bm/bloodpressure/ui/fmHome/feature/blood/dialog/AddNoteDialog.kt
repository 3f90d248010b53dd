/*
 * Shows a full-screen dialog of selectable survey tags, pre-selects the tags found in the caller's
 * existing notes, and returns the chosen titles as one string. The caller fills `arrNoteStage` and
 * sets `action` before showing. `initView` builds the tag list and rebuilds `mItemNote` on a
 * background dispatcher, then renders the tags on Main. Tag taps add titles to `mItemNote` or
 * remove them. The create button opens `AddItemNoteSurvey` to append a custom tag, and submit
 * joins `mItemNote` into one string for `action`.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.blood.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.ik.bm.bloodpressure.base.util.CommonSharedPreferences
import com.ik.bm.bloodpressure.base.views.tagview.DataTransform
import com.ik.bm.bloodpressure.base.views.tagview.SurveyDto
import com.ik.bm.bloodpressure.base.views.tagview.SurveyProvider
import com.ik.bm.bloodpressure.base.views.tagview.TagView
import com.ik.bm.bloodpressure.base.widget.rating.BaseDialogBottom
import com.ik.bm.bloodpressure.databinding.AddNoteDialogBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AddNoteDialog : BaseDialogBottom<AddNoteDialogBinding>() {
    /**
     * Receives the selected titles joined with ", ", or an empty string when nothing is selected.
     */
    var action: ((notes: String) -> Unit)? = null
    /**
     * Titles currently selected, in selection order. It is cleared and refilled on every
     * `initView`.
     */
    var mItemNote = arrayListOf<String>()
    /**
     * Existing notes from the caller. A tag is pre-selected when any entry here contains its
     * trimmed title.
     */
    var arrNoteStage = arrayListOf<String>()

    override fun initBinding(): AddNoteDialogBinding {
        return AddNoteDialogBinding.inflate(LayoutInflater.from(context))

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.window?.attributes?.windowAnimations = R.style.r4
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        val dialog = manager.findFragmentByTag("AddNoteDialog")
        if (dialog == null) {
            super.show(manager, "AddNoteDialog")
        }
    }

    override fun initView() {
        dialog?.run {
            window?.run {
                val layoutParams = attributes
                layoutParams?.dimAmount = 0.4f
                attributes = layoutParams
            }
            setCancelable(true)
            window?.setGravity(Gravity.CENTER)
            setCanceledOnTouchOutside(true)
            window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }


        // Default tags with ids 1 to 8. Their `true` flags do not last, because the coroutine
        // below recomputes every `isSelect`.
        var listRateTitle = arrayListOf<SurveyDto>(
            SurveyDto(1, getStringRes(R.string.ac3), true),
            SurveyDto(2, getStringRes(R.string.ac0), true),
            SurveyDto(3, getStringRes(R.string.abz), true),
            SurveyDto(4, getStringRes(R.string.ac7), true),
            SurveyDto(5, getStringRes(R.string.ac6), true),
            SurveyDto(6, getStringRes(R.string.ac5), true),
            SurveyDto(7, getStringRes(R.string.ac2), true),
            SurveyDto(8, getStringRes(R.string.ac4), true)
        )
        // The stored list replaces the defaults only when it has more than nine entries. With nine
        // or fewer, the eight defaults are used.
        if (CommonSharedPreferences.getInstance().listItemSurveyNote.size > 9) {
            listRateTitle.clear()
            listRateTitle.addAll(CommonSharedPreferences.getInstance().listItemSurveyNote)
        }

        mBinding.let {
            it as AddNoteDialogBinding?
        }?.dialogRateTvSubmit?.setOnClickListener {
            // `ArrayList.toString` gives "[Coffee, Stress]", and removing the brackets leaves
            // "Coffee, Stress". Any bracket inside a title is removed as well.
            action?.invoke(mItemNote.toString().replace("[", "").replace("]", ""))
            dismiss()
        }

        mBinding.let {
            it as AddNoteDialogBinding?
        }?.dialogRateTagViewCreate?.setOnClickListener {
            val dialogAddItemNote = AddItemNoteSurvey()
            dialogAddItemNote.action = {
                if (it.isNotEmpty()) {
                    // The id is the list size plus one, so a first custom tag after the eight
                    // defaults gets id 9. It starts unselected and stays out of `mItemNote` until
                    // it is tapped. This code adds it only to the in-memory list.
                    val title = SurveyDto(listRateTitle.size + 1, it, false)
                    listRateTitle.add(title)

                    // The whole tag view is rebuilt from the updated list so that the new tag
                    // appears.
                    mBinding.let {
                        it as AddNoteDialogBinding?
                    }?.dialogRateTagViewImprove?.setTags(SurveyProvider.getListEncounter(listRateTitle),
                        object : DataTransform<SurveyDto> {
                            override fun transfer(item: SurveyDto): String {
                                return item.title
                            }
                        })

                }

            }
            dialogAddItemNote.isCancelable = true
            // The child fragment manager ties the input dialog to this dialog. `AddItemNoteSurvey`
            // uses its own fixed tag, which blocks duplicate opens.
            dialogAddItemNote.show(childFragmentManager, "AddItemNoteSurvey")
        }
        // Clearing here stops a second `initView` from doubling the pre-selected titles.
        mItemNote.clear()

        // Mark the survey items already present in the stored notes, then show the tags
        lifecycleScope.launch(Dispatchers.Main) {
            // Matching runs off the main thread. Example: the stored note "Coffee, Stress" selects
            // the tags "Coffee" and "Stress". The check is a substring test, so a short title
            // inside a longer word also matches.
            withContext(Dispatchers.Default) {
                listRateTitle.forEach { itSurvey ->
                    var item = arrNoteStage.find {
                        it.trim().toString().contains(itSurvey.title.trim().toString())
                    }
                    if (item != null) {
                        mItemNote.add(itSurvey.title.trim().toString())
                        itSurvey.isSelect = true
                    } else {
                        itSurvey.isSelect = false
                    }
                }
            }
            // After `withContext` returns, this runs on Main, so rendering sees the final
            // `isSelect` flags.
            mBinding.let {
                it as AddNoteDialogBinding?
            }?.dialogRateTagViewImprove?.setTags(SurveyProvider.getListEncounter(listRateTitle), object : DataTransform<SurveyDto> {
                override fun transfer(item: SurveyDto): String {
                    return item.title
                }
            })
        }

        mBinding.let {
            it as AddNoteDialogBinding?
        }?.dialogRateCancel?.setOnClickListener() {
            dismiss()
        }

        mBinding.let {
            it as AddNoteDialogBinding?
        }?.dialogRateTagViewImprove?.setClickListener(object : TagView.TagClickListener {
            override fun onTagClick(item: SurveyDto, view: TextView) {
                // Taps on the tag with id 1 are ignored. Its selection comes only from the
                // stored-notes match.
                if (item.id != 1) {
                    // An unselected tag gets the c3 background and is added to `mItemNote`. Both
                    // branches set the same text color.
                    if (item.isSelect == false) {
                        mItemNote.add(item.title)
                        view.background = activity?.let { it1 ->
                            ContextCompat.getDrawable(
                                it1,
                                R.drawable.c3
                            )
                        }
                        activity?.let { it1 ->
                            view.setTextColor(ContextCompat.getColor(it1, R.color.cp))
                        }
                        item.isSelect = true
                    } else {
                        // `remove` drops only the first matching title, so duplicates from the
                        // stored-notes match leave a copy behind.
                        if (mItemNote.isNotEmpty()) {
                            mItemNote.remove(item.title)
                        }
                        activity?.let { it1 -> view.setTextColor(ContextCompat.getColor(it1, R.color.cp)) }
                        view.background = activity?.let { it1 ->
                            ContextCompat.getDrawable(
                                it1, R.drawable.by
                            )
                        }
                        item.isSelect = false
                    }
                }
            }
        })



    }

}
