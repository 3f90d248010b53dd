/*
 * Bottom dialog that shows selectable note tags and records which tag titles are chosen. initView
 * loads the tag list from CommonSharedPreferences, seeding it with nine defaults the first time.
 * In the background it preselects each tag whose title appears in `arrNoteStage`, then hands the
 * list to the TagView on the main thread. Clicking a tag toggles its selection, its title in
 * `mItemNote` and its colors. A tag with id 1 opens AddItemTagFragment and closes the dialog
 * instead. `arrNoteStage` must be filled before initView runs, because it is read only during that
 * pass.
 */
package com.ik.bm.bloodpressure.ui.homefragment.fragmentTracker.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope

import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.ik.bm.bloodpressure.base.util.addFragmentWithAnimation
import com.ik.bm.bloodpressure.base.util.CommonSharedPreferences
import com.ik.bm.bloodpressure.base.views.tagview.DataTransform
import com.ik.bm.bloodpressure.base.views.tagview.SurveyDto
import com.ik.bm.bloodpressure.base.views.tagview.SurveyProvider
import com.ik.bm.bloodpressure.base.views.tagview.TagView
import com.ik.bm.bloodpressure.base.widget.rating.BaseDialogBottom
import com.ik.bm.bloodpressure.databinding.AddNoteDialogBinding
import com.ik.bm.bloodpressure.ui.homefragment.fragmentTracker.view.AddItemTagFragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AddNoteDialog: BaseDialogBottom() {
    /**
     * Note entries supplied by the host. A tag counts as already chosen when any trimmed entry
     * contains its trimmed title.
     */
    var arrNoteStage = ArrayList<String>()
    /**
     * Titles of the selected tags. It is rebuilt in initView and then changed by each tag click.
     */
    var mItemNote: ArrayList<String?> = ArrayList()
    var action: ((value:String)-> Unit)? = null

    override fun initBinding(): ViewDataBinding {
        val inflate = LayoutInflater.from(context)
        return AddNoteDialogBinding.inflate(inflate, null, false)
    }

    override fun initView() {
        dialog?.apply {
            val window = window
            val attributes = window?.attributes
            attributes?.dimAmount = 0.4f
            window?.attributes = attributes
            setCancelable(true)
            window?.setGravity(Gravity.CENTER)
            setCanceledOnTouchOutside(true)
            window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        // Default tags with ids 2 to 10, used only when no stored list exists. Id 1 is not among
        // them; the click handler treats id 1 as the entry that opens AddItemTagFragment.
        var listItemSurvey = arrayListOf<SurveyDto>(
            SurveyDto(id = 2, title = getStringRes(R.string.a9v), isSelect = true),
            SurveyDto(id = 3, title = getStringRes(R.string.a9y), isSelect = false),
            SurveyDto(id = 4, title = getStringRes(R.string.a9r), isSelect = false),
            SurveyDto(id = 5, title = getStringRes(R.string.a9s), isSelect = false),
            SurveyDto(id = 6, title = getStringRes(R.string.a9t), isSelect = false),
            SurveyDto(id = 7, title = getStringRes(R.string.a9q), isSelect = false),
            SurveyDto(id = 8, title = getStringRes(R.string.a9z), isSelect = false),
            SurveyDto(id = 9, title = getStringRes(R.string.a9w), isSelect = false),
            SurveyDto(id = 10, title = getStringRes(R.string.a9x), isSelect = false)
        )

        val arrayListOf = arrayListOf(SurveyDto(id = 1, title = getStringRes(R.string.a9u), isSelect = true))
        // The list is emptied right after creation, so its contents come only from the branch
        // below.
        arrayListOf.clear()
        val listItemSurveyNote = CommonSharedPreferences.instance.listItemSurveyNote
        if (listItemSurveyNote.isEmpty()) {
            // On first use, the defaults are written to preferences so that later openings take
            // the stored branch.
            CommonSharedPreferences.instance.listItemSurveyNote = listItemSurvey
            arrayListOf.addAll(listItemSurvey)
        } else {
            arrayListOf.addAll(listItemSurveyNote)
        }
        // Clears every flag, including id 2's default true, before the note is matched.
        arrayListOf.onEach { it.isSelect = false }
        (mBinding as AddNoteDialogBinding?)?.apply {
            dialogRateTvSubmit?.setOnClickListener {
                dismissAllowingStateLoss()
            }
        }
        // Cleared so that titles from an earlier pass are not carried over; the match below
        // refills it.
        mItemNote.clear()
        // Runs in the dialog's lifecycleScope. Matching runs on Default, and setTags runs back on
        // Main only after withContext returns, so the TagView receives the final flags.
        lifecycleScope.launch(Dispatchers.Main) {
            // Preselect the tags whose titles already appear in the note
            withContext(Dispatchers.Default) {
                arrayListOf.forEach {
                    // The match is by substring and is case-sensitive. For example, the entry "
                    // Before meal " trims to "Before meal", which contains the title "meal", so
                    // that tag is selected and "meal" is added. A title of "Meal" would not match.
                    val find = arrNoteStage.find { item -> item.trim().contains(it.title.trim()) }
                    if (find != null) {
                        // The trimmed title is stored here, while clicks below store `title` as it
                        // is.
                        mItemNote.add(it.title.trim())
                        it.isSelect = true
                    } else {
                        it.isSelect = false
                    }
                }
            }
            (mBinding as AddNoteDialogBinding?)?.dialogRateTagViewImprove?.setTags(
                arrContent = SurveyProvider.getListEncounter(arrayListOf),
                transform = object : DataTransform<SurveyDto> {
                    // Each tag is displayed using its title.
                    override fun transfer(item: SurveyDto): String {
                        return item.title
                    }
                }
            )
        }
        (mBinding as AddNoteDialogBinding?)?.apply {
            dialogRateCancel?.setOnClickListener {
                dismiss()
            }
        }
        (mBinding as AddNoteDialogBinding?)?.dialogRateTagViewImprove?.setClickListener(object : TagView.TagClickListener<SurveyDto> {
            override fun onTagClick(tagItem: SurveyDto, textView: TextView) {
                // Id 1 navigates away; every other id toggles that tag's selection.
                when (tagItem.id) {
                    1 -> {
                        var f = this@AddNoteDialog as Fragment
                        val bundle1 = Bundle()
                        var newInstance = AddItemTagFragment()
                        val name: String = AddItemTagFragment::class.java.name
                        newInstance?.arguments = bundle1
                        ((f.activity as? AppCompatActivity))?.addFragmentWithAnimation(
                            c = f,
                            fragment = newInstance!!,
                            name = name,
                            containerId = R.id.yj
                        )
                        dismiss()


                    }
                    else -> {
                        // Unselected → selected: the title is added and the view switches to the
                        // selected drawable and text color. The isSelect flag is flipped last, so
                        // the next click takes the other branch.
                        if (tagItem.isSelect == false) {
                            this@AddNoteDialog.mItemNote.add(tagItem.title)
                            textView.background = this@AddNoteDialog?.activity?.let {
                                ContextCompat.getDrawable(
                                    it,
                                    R.drawable.fs
                                )
                            }
                            this@AddNoteDialog?.activity?.let {
                                textView?.setTextColor(
                                    ContextCompat.getColor(
                                        it,
                                        R.color.f0
                                    )
                                )
                            }
                            tagItem.isSelect = true
                        } else {
                            // remove drops the first equal title; if none matches, the list is
                            // left unchanged.
                            if (!this@AddNoteDialog.mItemNote.isEmpty()) {
                                this@AddNoteDialog.mItemNote.remove(tagItem.title)
                            }
                            this@AddNoteDialog?.activity?.let {
                                textView?.setTextColor(
                                    ContextCompat.getColor(
                                        it,
                                        R.color.a_c
                                    )
                                )
                            }
                            // Restores the unselected drawable and color. The drawable becomes
                            // null if the dialog has no activity.
                            textView.background = this@AddNoteDialog?.activity?.let {
                                ContextCompat.getDrawable(
                                    it,
                                    R.drawable.fn
                                )
                            }
                            tagItem.isSelect = false
                        }
                    }
                }

            }
        })

    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Same window-animation setup as in AddItemNoteSurvey, applied before the base view is
        // created.
        dialog?.window?.attributes?.windowAnimations = R.style.DialogTheme
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Fixed tag, so a second show while an instance is still in the manager is ignored.
        if (manager.findFragmentByTag("AddNoteDialog") == null) super.show(manager, "AddNoteDialog")
    }
}
