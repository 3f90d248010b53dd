package com.meltato.sdk.common.sdk_ads

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.ik.bm.bloodpressure.ui.homefragment.fragmentHeart.AddHeartFragment
import com.ik.bm.bloodpressure.ui.homefragment.heart.view.HistoryHeartFragment

// Stops the pending ads loading timer.
internal val ConfigAds.initAction1: () -> Unit
    get() = { mTimerLoadAds?.cancel() }

// Wraps the given action into a new one that just forwards the call.
internal fun wrapAction(action: () -> Unit): () -> Unit = { action() }

// Pops the back stack back to the heart history screen.
internal val AddHeartFragment.backToHistoryHeart: () -> Unit
    get() = { popBackStackImmediate(HistoryHeartFragment::class.java.name) }

// Supplies the host activity's default view model factory.
internal val Fragment.activityViewModelFactory: () -> ViewModelProvider.Factory
    get() = { requireActivity().defaultViewModelProviderFactory }
