package com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view

import com.ik.bm.bloodpressure.base.utils.viewState.DetailState

internal suspend fun observeDetailState(fragment: EditHeartFragment) {
    // Suspends for as long as detailState emits. Both states hide the loading container, and an
    // error shows nothing else. The loaded record is kept for save and delete.
    fragment.viewModel.detailState.collect { item ->
        when (item) {
            is DetailState.SuccessHeart -> {
                fragment.showLoadingContainer(false)
                // Kept once its details are shown, so a set currentData means a loaded record.
                fragment.loadDetails(item.transactionHeart)
                fragment.currentData = item.transactionHeart
            }
            is DetailState.Error -> {
                fragment.showLoadingContainer(false)
            }
            else -> {}
        }
    }
}
