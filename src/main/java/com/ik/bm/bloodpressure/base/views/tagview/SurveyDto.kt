/*
 * Holds one survey item's id and title with a mutable, nullable selection flag.
 */
package com.ik.bm.bloodpressure.base.views.tagview

data class SurveyDto(
        val id: Int,
        val title: String,
        var isSelect: Boolean?
)
