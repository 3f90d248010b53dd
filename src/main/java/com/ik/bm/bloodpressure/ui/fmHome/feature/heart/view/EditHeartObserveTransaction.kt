package com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view

internal suspend fun observeDetailState(fragment: EditHeartFragment) {
    // Suspends for as long as detailState emits. Both states hide the loading container, and an
    // error shows nothing else.
    fragment.viewModel.detailState.collect { item ->
        when (item) {
            is DetailHeartState.DetailState -> {
                fragment.showLoadingContainer(false)
                fragment.loadDetails(item.heart)
            }

            is DetailHeartState.ErrorState -> {
                fragment.showLoadingContainer(false)
            }
        }
    }
}
