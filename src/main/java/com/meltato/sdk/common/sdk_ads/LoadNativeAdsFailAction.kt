package com.meltato.sdk.common.sdk_ads

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore

typealias LoadNativeAdsFailAction = () -> Unit

// Producers that scope a fragment's view models to its host activity.
fun Fragment.activityViewModelStoreProducer(): () -> ViewModelStore = {
    requireActivity().viewModelStore
}

/**
 * Pairs with the store producer above. requireActivity throws when the fragment is not attached.
 */
fun Fragment.activityViewModelFactoryProducer(): () -> ViewModelProvider.Factory = {
    requireActivity().defaultViewModelProviderFactory
}
