package com.ik.bm.bloodpressure.ui.infor

import com.ik.bm.bloodpressure.base.utils.Config

/**
 * One section of the info screens: its title and topics, or (isAds) the ad row of the list.
 */
data class InforDto(
    var title: String? = null,
    var list: ArrayList<Config.FUNCTION>? = null,
    var isAds: Boolean = false
)
