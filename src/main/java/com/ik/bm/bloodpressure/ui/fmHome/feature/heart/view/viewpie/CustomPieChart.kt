package com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view.viewpie

import android.content.Context
import android.util.AttributeSet
import com.github.mikephil.charting.charts.PieChart

/**
 * The pie of the heart and BMI analysis tabs.
 */
class CustomPieChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : PieChart(context, attrs)
