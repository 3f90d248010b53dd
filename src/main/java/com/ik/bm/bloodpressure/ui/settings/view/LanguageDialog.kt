/*
 * Shows the names from the arrLanguage string array in a vertical RecyclerView and marks the one
 * stored in preferences as selected. Tapping a row updates the marks, passes that row's index to
 * actionExit and closes the dialog.
 */
package com.ik.bm.bloodpressure.ui.settings.view

import android.annotation.SuppressLint
import android.view.LayoutInflater
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.ik.bm.bloodpressure.MyApp
import com.ik.bm.bloodpressure.base.model.LanguageOb
import com.ik.bm.bloodpressure.base.utils.PreferenceUtils
import com.ik.bm.bloodpressure.base.widget.BaseDialog
import com.ik.bm.bloodpressure.databinding.LayoutLanguageDialogBinding
import com.ik.bm.bloodpressure.ui.settings.adapter.LanguageAdapter

@SuppressLint("NotifyDataSetChanged")
class LanguageDialog : BaseDialog() {
    /**
     * Index of the last tapped row. It stays 0 until the adapter callback runs.
     */
    private var pickedIndex: Int = 0

    var actionExit : ((Int) -> Unit)? = null
    @SuppressLint("SuspiciousIndentation")
    override fun initView() {
        val langs = ArrayList<LanguageOb>()
      val storedIndex =  PreferenceUtils.getInstance().getLanguageIndex()
        val languages = MyApp.context().resources.getStringArray(R.array.arrLanguage)
        languages.forEach { name ->
            if(name==languages[storedIndex]){
                langs.add(LanguageOb(name, true))
            }
            else
                langs.add(LanguageOb(name, false))
        }

        val adapter = LanguageAdapter(langs) {
            pickedIndex = it
            langs.forEach {
             // Clears the flag on every row whose name differs from the tapped row's name. The
             // shared list is changed in place before the dialog is dismissed.
             it.isLanguage = it.nameLanguages == langs[pickedIndex].nameLanguages
            }
            actionExit?.invoke(pickedIndex)
            dismiss()
        }

        (mBinding as LayoutLanguageDialogBinding?)?.languageDialogRcv?.layoutManager =
            LinearLayoutManager(context)
        (mBinding as LayoutLanguageDialogBinding?)?.languageDialogRcv?.adapter = adapter

    }

    override fun initBinding(): ViewDataBinding {
        return LayoutLanguageDialogBinding.inflate(LayoutInflater.from(context))
    }

}
