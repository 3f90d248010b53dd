/*
 * Draws a vertical bar with rounded corners whose filled height follows heartBeat, and can draw
 * the rounded beat value as a label near the top of the bar. initData stores a new value and
 * requests a redraw. onDraw reads heartBeat, isCheckShowInfor and colorsColumn on every pass, so
 * any change to them shows on the next redraw. Each touch that reaches the view toggles the label
 * and redraws.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.SweepGradient
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.ik.bm.bloodpressure.base.util.UtilsApp

import kotlin.math.roundToInt

class HeartColumnView : View, View.OnClickListener {
    /**
     * Assigning this directly does not trigger a redraw; initData both sets it and calls
     * invalidate.
     */
    var heartBeat = 0f
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val mPaintText = Paint()
    /**
     * Shows or hides the numeric label in onDraw; it starts shown and onTouchEvent flips it.
     */
    private var isCheckShowInfor = true

    private val mColorViolet =
        intArrayOf(ContextCompat.getColor(context, R.color.b5), ContextCompat.getColor(context, R.color.b6))
    private val mColorsGreen =
        intArrayOf(ContextCompat.getColor(context, R.color.b7), ContextCompat.getColor(context, R.color.b8))
    private val mColorsRed =
        intArrayOf(ContextCompat.getColor(context, R.color.dq), ContextCompat.getColor(context, R.color.dq))

    /**
     * onDraw reads both entries of this two-colour array as the ends of the bar's vertical
     * gradient.
     */
    private var colorsColumn = intArrayOf(
        ContextCompat.getColor(context, R.color.d3), ContextCompat.getColor(context, R.color.d3),
    )

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {
        mPaint.isAntiAlias = true
        mPaint.strokeCap = Paint.Cap.ROUND
        mPaint.style = Paint.Style.FILL
        mPaintText.color = ContextCompat.getColor(context, R.color.e9)
        mPaintText.isAntiAlias = true
        // The size is converted from 11 dp to pixels, so the label keeps the same physical size
        // across screen densities.
        mPaintText.textSize = UtilsApp.dpToPx(11, context).toFloat()
        mPaintText.typeface = Typeface.DEFAULT_BOLD
    }

    override fun onClick(v: View?) {
        Toast.makeText(context, "Add button clicked!!", Toast.LENGTH_LONG).show()
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val rectF = RectF()
        val path = Path()
        val w = width
        val h = height
        val r = UtilsApp.dpToPx(9, context).toFloat()
        val sweep = SweepGradient(w.toFloat() / 4, h.toFloat() / 2, colorsColumn, null)
        // The gradient spans the full view height, from index 1 at the top to index 0 at the
        // bottom, so the part of the gradient that shows depends on how tall the bar is.
        mPaint.shader = LinearGradient(
            0f,
            0f,
            0f,
            h.toFloat(),
            colorsColumn[1],
            colorsColumn[0],
            Shader.TileMode.MIRROR
        )
        val maxScore = 200
        val minScore = 20
        // Maps the beat onto the bar height: 70 gives (70-20)/200 = 0.25, so the top sits at
        // 0.75h. A beat of 220 fills the whole height, and values under 20 give a negative ratio
        // that puts the top below the view.
        val ratio = (heartBeat - minScore) / maxScore
        rectF.left = 0f
        rectF.bottom = h.toFloat()
        rectF.right = w.toFloat()
        rectF.top = (1 - ratio) * h
        path.addRoundRect(rectF, r, r, Path.Direction.CW)
        canvas.drawPath(path, mPaint)

        if (isCheckShowInfor) {
            // Above 170 the top is at most 0.25h from the top edge, so the label moves 45 px down
            // inside the bar. Otherwise it sits 10 px above the bar; these offsets are raw pixels,
            // not dp.
            val yPos = if (heartBeat > 170) {
                rectF.top + 45
            } else {
                rectF.top - 10
            }
            val bRect = Rect()
            mPaintText.getTextBounds(heartBeat.roundToInt().toString(), 0, (heartBeat.roundToInt().toString()).length, bRect)
            // Centres the label horizontally from its measured bounds width.
            val paddingLeft = (width / 2.0f - bRect.width() / 2)
            canvas.drawText(heartBeat.roundToInt().toString(), paddingLeft, yPos, mPaintText)
        }
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Sets the beat the bar shows and redraws it.
     */
    fun initData(value: Int) {
        heartBeat = value.toFloat()
        invalidate()
    }

    fun setStrokeWidth(width: Int) {
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false means the view does not consume ACTION_DOWN, so later events of the same
        // gesture usually do not arrive here, and each gesture toggles the label about once.
        isCheckShowInfor = !isCheckShowInfor
        invalidate()
        return false
    }
}
