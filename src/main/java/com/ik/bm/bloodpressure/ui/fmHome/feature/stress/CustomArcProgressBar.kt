/*
 * Draws a circular gauge for a stress value: a grey 300° track, a gradient progress arc, a dot at
 * the end of the progress, and a level name and number in the centre. setValue stores the value
 * and requests a redraw, and onDraw derives everything from it. getLevel splits values into five
 * bands, which pick both the level name and the arc gradient. The name's colour thresholds are the
 * same as getLevel's bands.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.stress

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View

import com.bloodpressure.tracker.app.bpmonitor.bptracker.R

import kotlin.math.cos
import kotlin.math.sin

class CustomArcProgressBar constructor(
    context: Context,
    attrs: AttributeSet?
) : View(context, attrs) {
    private val arcPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val numberPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var value: Int = 0

    private val levelColors = arrayOf(
        intArrayOf(Color.parseColor("#83E209"), Color.parseColor("#52D252")),
        intArrayOf(Color.parseColor("#F2F100"), Color.parseColor("#52D252")),
        intArrayOf(Color.parseColor("#FFA374"), Color.parseColor("#E0ED09")),
        intArrayOf(Color.parseColor("#F87802"), Color.parseColor("#FCAA69")),
        intArrayOf(Color.parseColor("#FC3030"), Color.parseColor("#F87803"))
    )

    init {
        val dotBorderPaint = Paint(Paint.ANTI_ALIAS_FLAG)

        arcPaint.style = Paint.Style.STROKE
        arcPaint.strokeCap = Paint.Cap.ROUND
        // onDraw subtracts this stroke width from the radius so the thick arc stays inside the
        // view bounds.
        arcPaint.strokeWidth = resources.getDimension(R.dimen.fk)

        textPaint.textAlign = Paint.Align.CENTER
        textPaint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        textPaint.textSize = resources.getDimension(R.dimen.g6)
        textPaint.color = context.getColor(R.color.text_main)

        numberPaint.textAlign = Paint.Align.CENTER
        numberPaint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        numberPaint.textSize = resources.getDimension(R.dimen.hc)
        numberPaint.color = context.getColor(R.color.text_main)

        dotPaint.color = Color.WHITE
        dotPaint.strokeWidth = resources.getDimension(R.dimen.l_)

        dotBorderPaint.color = Color.parseColor("#6BCCFE")
        dotBorderPaint.strokeWidth = resources.getDimension(R.dimen.c_)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val cx = width / 2f
        val cy = height / 2f
        val size = if (width > height) height else width
        // The radius comes from the smaller side, so the circle fits a non-square view. For
        // example, 300x400 with a 20 px stroke gives a radius of 140, and the stroke's outer edge
        // lands exactly at 150.
        val radius = (size - arcPaint.strokeWidth) / 2f
        val rectF = RectF(cx - radius, cy - radius, cx + radius, cy + radius)

        // Canvas angles run clockwise from three o'clock. A start of 120° is lower left, and a
        // 300° sweep ends at 60°, leaving a 60° gap at the bottom.
        val startAngle = 120f
        val sweepAngle = 300f

        arcPaint.color = Color.parseColor("#E9EFFD")

        val level = getLevel(value)

        // Vẽ tên mức độ stress
        textPaint.color = if (value <= 14) {
            Color.parseColor("#00BA00")
        } else if (value <= 18) {
            Color.parseColor("#B0E422")
        } else if (value <= 25) {
            Color.parseColor("#FEA373")
        } else if (value <= 33) {
            Color.parseColor("#F87C0A")
        } else {
            Color.parseColor("#FB362C")
        }

        // Levels 1 and 2 both use the same string, so values from 15 to 25 show one name.
        val levelName = when (level) {
            0 -> context.getString(R.string.a10)
            1 -> context.getString(R.string.aae)
            2 -> context.getString(R.string.aae)
            3 -> context.getString(R.string.aaf)
            else -> context.getString(R.string.aag)
        }
        // The baseline sits half a text size above the centre, which keeps the name above the
        // number.
        val levelNameY = cy - textPaint.textSize / 2f
        // Measure the text bounds
        val bounds = Rect()
        textPaint.getTextBounds(levelName, 0, levelName.length, bounds)
        val textWidth = bounds.width().toFloat()
        // When the name is wider than the inner width, the text size is scaled down. For example,
        // with radius 140 and stroke 20 the available width is 260 and the target is 240, so a 300
        // px wide name is scaled by 0.8.
        if (textWidth > 2 * radius - arcPaint.strokeWidth) {
            // Calculate the scale factor to fit the text within the available width
            val availableWidth = 2 * radius - arcPaint.strokeWidth
            val desiredWidth = availableWidth - arcPaint.strokeWidth
            val scaleRatio = desiredWidth / textWidth

            // Set the new text size
            textPaint.textSize *= scaleRatio

            // Measure again to get the new bounds
            textPaint.getTextBounds(levelName, 0, levelName.length, bounds)
        }

        canvas.drawText(levelName, cx, levelNameY, textPaint)

        // Vẽ số liệu hiện tại
        canvas.drawText(value.toString(), cx, cy + textPaint.textSize, numberPaint)

        // The shader is cleared because the previous draw left the progress gradient on this
        // paint; the track must draw in the solid colour.
        arcPaint.shader = null
        canvas.drawArc(rectF, startAngle, sweepAngle, false, arcPaint)

        // The arc tops out at 34; a local copy is clamped, so every draw shows the score as set.
        val clampedValue = if (value >= 34) 34 else value
        val progressLevel = getLevel(clampedValue)
        // The progress angle is proportional to the clamped value over 34. For example, a value of
        // 17 gives 300*17/34 = 150°.
        val progressAngle = sweepAngle * clampedValue / 34

        // This picks the gradient pair for the band, the same as indexing levelColors by
        // progressLevel.
        val colors = if (progressLevel == 0) {
            levelColors[0]
        } else if (progressLevel == 1) {
            levelColors[1]
        } else if (progressLevel == 2) {
            levelColors[2]
        } else if (progressLevel == 3) {
            levelColors[3]
        } else {
            levelColors[4]
        }
        // The gradient runs horizontally across the circle's bounding box, so a point on the arc
        // is coloured by its x position, not by its distance along the arc.
        arcPaint.shader = LinearGradient(rectF.left, cy, rectF.right, cy, colors[0], colors[1], Shader.TileMode.CLAMP)
        canvas.drawArc(rectF, startAngle, progressAngle, false, arcPaint)

        val dotRadius = resources.getDimension(R.dimen.l_)
        // Places the dot at the angle where the progress ends. For value 0 the angle is 120°, so
        // the dot lands at cx - 0.5r, cy + 0.866r.
        val dotCx = cx + radius * cos(Math.toRadians((startAngle + progressAngle).toDouble())).toFloat()
        val dotCy = cy + radius * sin(Math.toRadians((startAngle + progressAngle).toDouble())).toFloat()


        canvas.drawCircle(dotCx, dotCy, dotRadius, dotPaint)
    }
    /**
     * The raw value is stored unclamped; only the arc drawing clamps it, and the number and name
     * use the raw value.
     */
    fun setValue(value: Int) {
        this.value = value
        invalidate()
    }
    /**
     * Bands: up to 14 gives 0, 15 to 18 gives 1, 19 to 25 gives 2, 26 to 33 gives 3, and 34 or
     * more gives 4. Negative values fall into band 0.
     */
    fun getLevel(value: Int): Int {
        return if (value <= 14) 0
        else if (value <= 18) 1
        else if (value <= 25) 2
        else if (value <= 33) 3
        else 4
    }
}
