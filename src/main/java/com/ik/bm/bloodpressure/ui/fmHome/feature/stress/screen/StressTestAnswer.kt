package com.ik.bm.bloodpressure.ui.fmHome.feature.stress.screen

/**
 * The four answers of a stress question (Never, Sometimes, Often, Always). point is what
 * NextQuestionAction pushes onto stackPoint, so 21 questions sum to 0..63 and the result bands
 * 0-14, 15-25, 26-33 and 34+ apply.
 */
enum class StressTestAnswer(val point: Int) {
    FIRST(0),
    SECOND(1),
    THIRD(2),
    FORTH(3)
}
