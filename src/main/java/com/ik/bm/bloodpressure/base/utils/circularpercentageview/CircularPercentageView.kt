/*
 * Draws a faint full ring and, over it, a round-capped arc whose sweep is the stored fraction of
 * 360 degrees. setPercentage clamps the value and invalidates the view so that onDraw repaints
 * with it.
 */
package com.ik.bm.bloodpressure.base.utils.circularpercentageview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A ring that fills clockwise from the top; setPercentage takes a fraction from 0 to 1.
 */
class CircularPercentageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var percentage = 0f
    /**
     * The stroke is 8dp converted to pixels; at density 2.0 it is 16px.
     */
    private val strokeWidth = 8 * resources.displayMetrics.density
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@CircularPercentageView.strokeWidth
        color = Color.parseColor("#33E53935")
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@CircularPercentageView.strokeWidth
        strokeCap = Paint.Cap.ROUND
        color = Color.parseColor("#E53935")
    }
    private val oval = RectF()

    fun setPercentage(value: Float) {
        percentage = value.coerceIn(0f, 1f)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The stroke is centred on its path, so half its width is inset on each side; without this
        // the ring's outer edge would be clipped.
        val inset = strokeWidth / 2
        oval.set(paddingLeft + inset, paddingTop + inset, width - paddingRight - inset, height - paddingBottom - inset)
        canvas.drawArc(oval, 0f, 360f, false, trackPaint)
        // The arc starts at -90 degrees, the top. A fraction of 0.25 sweeps 90 degrees, ending at
        // the right-hand side.
        canvas.drawArc(oval, -90f, 360f * percentage, false, progressPaint)
    }
}
