/*
 * A bottom dialog that shows the finger placement guide and closes from its close button. It
 * inflates its own binding without a parent. It sets a window animation style before the base view
 * is created, and it uses a fixed tag so that only one copy is shown at a time.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.ik.bm.bloodpressure.base.widget.rating.BaseDialogBottomMatch
import com.ik.bm.bloodpressure.databinding.FragmentGuideFingerBinding

class GuideFingerFragment : BaseDialogBottomMatch<FragmentGuideFingerBinding>() {

    override fun initBinding(): FragmentGuideFingerBinding {
        val binding =
            FragmentGuideFingerBinding.inflate(LayoutInflater.from(context), null, false)
        return binding
    }

    override fun initView() {
        mBinding?.fmGuideFingerCloseDialog?.setOnClickListener {
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // If the dialog or its window is null, no animation style is set.
        dialog?.window?.attributes?.windowAnimations = R.style.r4
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // The caller's tag is ignored. Because a fixed tag is used, a second call while this
        // dialog is already added does nothing.
        val existingFragment = manager.findFragmentByTag("GuideFingerFragment")
        if (existingFragment == null) {
            super.show(manager, "GuideFingerFragment")
        }
    }
}
