/*
 * Shows the entries of the string array d as a list, with the entry at the stored language
 * preference index flagged as chosen. Tapping an entry records its index, moves the flag to that
 * entry, passes the index to actionExit and closes the dialog.
 */
package com.ik.bm.bloodpressure.ui.fragmentSettings.view

import android.view.LayoutInflater
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.ik.bm.bloodpressure.MyApp
import com.ik.bm.bloodpressure.base.model.LanguageOb
import com.ik.bm.bloodpressure.base.utils.PreferenceUtils
import com.ik.bm.bloodpressure.base.widget.BaseDialog
import com.ik.bm.bloodpressure.databinding.LayoutLanguageDialogBinding
import com.ik.bm.bloodpressure.ui.fragmentSettings.adapter.LanguageAdapter

class LanguageDialog : BaseDialog() {


    /**
     * Receives the tapped index. Set it before the user taps, since the dialog is dismissed right
     * after the call.
     */
    var actionExit: ((Int) -> Unit?)? = null
    var possionLangue = 0

    override fun initBinding(): ViewDataBinding {
        return LayoutLanguageDialogBinding.inflate(LayoutInflater.from(context))
    }

    override fun initView() {
        val arrayList: ArrayList<LanguageOb> = ArrayList()
        val languageIndex = PreferenceUtils.getInstance().languageIndex
        val languages = MyApp.context().resources.getStringArray(R.array.d)
        languages.forEach {
            // Flags by name rather than by index, so a name that appears twice in the array is
            // flagged at each position. languageIndex must be in range, or this lookup throws.
            if (it == languages[languageIndex]) {
                arrayList.add(LanguageOb(it, true))
            } else {
                arrayList.add(LanguageOb(it, false))
            }
        }
        val adapter = LanguageAdapter(arrayList) { index ->
            possionLangue = index
            arrayList.forEach {
                it.language = (it.nameLanguages == arrayList[possionLangue].nameLanguages)
            }
            actionExit?.invoke(possionLangue)
            dismiss()
        }
        (mBinding as LayoutLanguageDialogBinding?)?.languageDialogRcv?.layoutManager = LinearLayoutManager(context)
        (mBinding as LayoutLanguageDialogBinding?)?.languageDialogRcv?.adapter = adapter
    }

}
