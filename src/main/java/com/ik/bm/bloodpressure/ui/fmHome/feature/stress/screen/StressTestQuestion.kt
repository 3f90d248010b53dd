package com.ik.bm.bloodpressure.ui.fmHome.feature.stress.screen

import androidx.annotation.StringRes

/**
 * One questionnaire entry; questionId is the string resource shown as the question text.
 */
data class StressTestQuestion(@StringRes val questionId: Int)
