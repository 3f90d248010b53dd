package com.ik.bm.bloodpressure.base.model

import androidx.annotation.DrawableRes

/**
 * One row of the first-run language list: the flag drawable, the shown name and whether the row is
 * the current choice.
 */
data class LanguageDto(@DrawableRes val flat: Int, val language: String, var isSelect: Boolean)
