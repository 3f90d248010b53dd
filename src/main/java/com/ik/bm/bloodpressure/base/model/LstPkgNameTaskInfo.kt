package com.ik.bm.bloodpressure.base.model

import com.ik.bm.bloodpressure.base.views.tagview.SurveyDto

/**
 * The JSON wrapper CommonSharedPreferences stores a tag list in.
 */
data class LstPkgNameTaskInfo(val lst: ArrayList<SurveyDto>?)
