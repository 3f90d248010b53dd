/*
 * Draws one rounded column from a diastolic to a systolic reading on a fixed 20–200 scale, with
 * both values as text labels. Callers pass readings through initData. It waits for layout, stores
 * the values, picks a colour pair from the blood-pressure bands in updateChangeState and asks for
 * a redraw. onDraw then builds the gradient and the rectangle from the stored values and the
 * current size. Each touch flips a shared flag that decides whether drawText runs. Label colours
 * follow the night_mode preference, which is read when the paints are set up.
 */
package com.ik.bm.bloodpressure.base.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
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
import com.ik.bm.bloodpressure.base.utils.PreferenceUtils

import kotlin.math.roundToInt

class CustomColumnView : View, View.OnClickListener{
    private var mStrokeWidth: Int = 20
    private var mPercentHeight = 0f
    private var mColomnHeightSys = 0f
    private var mColomnHeightDiastolic = 0f
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val mPaintBottom = Paint()
    private val mPaintText = Paint()
    private var isCheckShowInfor = true
    /**
     * Each array is a gradient's two colours, and updateChangeState assigns one of these arrays to
     * colorsColumn.
     */
    private  val mColorsBlurSky = intArrayOf(ContextCompat.getColor(context, R.color.b5), ContextCompat.getColor(context, R.color.b6))
    private  val mColorsGreen = intArrayOf(ContextCompat.getColor(context, R.color.b7), ContextCompat.getColor(context, R.color.b8))
    private  val mColorsYellow = intArrayOf(ContextCompat.getColor(context, R.color.ba), ContextCompat.getColor(context, R.color.bb))
    private  val mColorsOrangeYellow = intArrayOf(ContextCompat.getColor(context, R.color.bc), ContextCompat.getColor(context, R.color.bd))
    private  val mColorsRed = intArrayOf(ContextCompat.getColor(context, R.color.b9), ContextCompat.getColor(context, R.color.b_))
    /**
     * This is the gradient in use, green by default; it needs at least two entries because
     * drawColumn reads indexes 0 and 1.
     */
    var colorsColumn = intArrayOf(ContextCompat.getColor(context, R.color.b7), ContextCompat.getColor(context, R.color.b8))


    constructor(context: Context):this(context,null)

    constructor(context: Context, attrs : AttributeSet?):this(context, attrs,0){
        initView(attrs)
    }

    constructor(context: Context, attrs : AttributeSet?, defStyleAttr: Int):super(context, attrs, defStyleAttr){
        initView(attrs)
    }

    fun setStrokeWidth(mStrokeWidth: Int) {
        this.mStrokeWidth = mStrokeWidth
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawColumn(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    // Each touch toggles the value labels
    override fun onTouchEvent(event: MotionEvent): Boolean {
        isCheckShowInfor=!isCheckShowInfor
        invalidate()
        // Returning false leaves the gesture unconsumed, so Android delivers only ACTION_DOWN here
        // and each touch flips the flag once.
        return false
    }

    private fun drawColumn(canvas: Canvas?) {
        val mRect = RectF()
        if (canvas != null) {
            val path = Path()
            val radius = UtilsApp.dpToPx(9, context)
            val shade = SweepGradient(width.toFloat() / 4, height.toFloat() / 2, colorsColumn,null )
            // The gradient spans the whole view height, from colorsColumn[1] at the top to
            // colorsColumn[0] at the bottom, so the shade a column shows depends on where it sits,
            // not on its length.
            mPaint.shader = LinearGradient(
                0f, 0f, 0f, height.toFloat(), colorsColumn[1],
                colorsColumn[0], Shader.TileMode.MIRROR
            )
            // Values from 20 to 200 are mapped onto the full view height
            val  y1= height.toFloat() * (1 - ((mColomnHeightDiastolic-20) / 180))
            // Example with height 300 and a reading of 120/80: y2 = 300 × (1 − 100/180) ≈ 133 and
            // y1 = 300 × (1 − 60/180) = 200, so the column covers 133–200. Values outside 20–200
            // fall above or below the view.
            val y2=  height.toFloat() * (1 - ((mColomnHeightSys-20) / 180))
            mRect.left = 0f
            mRect.top = y2
            mRect.bottom = y1
            mRect.right = width.toFloat()

            path.addRoundRect(mRect, radius.toFloat(), radius.toFloat(), Path.Direction.CW)
            canvas.drawPath(path, mPaint)

            if (isCheckShowInfor){
                // Labels normally sit just above the top edge and below the bottom edge. When
                // systolic is over 170, the top label moves inside the column; when diastolic is
                // under 40, the bottom label does too, so neither leaves the view.
                val top = if (mColomnHeightSys > 170) y2 + 45 else y2 - 10
                val bottom = if (mColomnHeightDiastolic<40) y1 - 25 else y1 + 50
                drawText(canvas, top, bottom)
            }

        }
    }

    private fun drawText(canvas: Canvas?, top: Float, bottom: Float) {
        val mBoundRect = Rect()
        mPaintText.getTextBounds(
            mColomnHeightSys.roundToInt().toString(),
            0,
            mColomnHeightSys.roundToInt().toString().length,
            mBoundRect
        )
        // Both calls fill the same mBoundRect, so it ends up holding the diastolic label's bounds,
        // and both x positions below use those bounds.
        mPaintBottom.getTextBounds(
            mColomnHeightDiastolic.roundToInt().toString(),
            0,
            mColomnHeightDiastolic.roundToInt().toString().length,
            mBoundRect
        )
        // Whenever systolic is above 99 and diastolic is below 100, the label shifts left by 0.8
        // of the measured width; otherwise it is centred, less a tenth of the width.
        val xPos = if (mColomnHeightSys>195 && mColomnHeightDiastolic <100){
            width / 2f -mBoundRect.width() * 0.8f
        }else if (mColomnHeightSys>99 && mColomnHeightDiastolic <100){
            width / 2f -mBoundRect.width() * 0.8f
        }
        else{
            width / 2f - mBoundRect.width() / 2 - mBoundRect.width() / 10
        }

        canvas?.drawText(
            mColomnHeightSys.roundToInt().toString(),
            xPos.toFloat(),
            top,
            mPaintText
        )

        // The diastolic label is drawn only when systolic exceeds 70.
        if (mColomnHeightSys > 70) {
            canvas?.drawText(
                mColomnHeightDiastolic.roundToInt().toString(),
                (width / 2f - mBoundRect.width() / 2).toFloat(),
                bottom,
                mPaintBottom
            )
        }
    }

    /**
     * Example: 125/85 fails the first inner test but matches the diastolic 80–90 test, so it gets
     * orange-yellow. 115/75 is green, and 185/80 fails the outer test, so it is red.
     */
    private fun updateChangeState(diastolic : Int, systolic : Int) {
        context?.let {
            when {
                // The first matching branch wins, and anything above 180/120 is red. If nothing
                // matches, colorsColumn keeps its previous value.
                systolic <= 180 && diastolic <= 120 -> {
                    if (140 <= systolic && systolic < 181 || 90 <= diastolic && diastolic < 121) {
                        colorsColumn = mColorsOrangeYellow
                    } else if (130 <= systolic && systolic < 141 || 80 <= diastolic && diastolic < 91) {
                        colorsColumn = mColorsOrangeYellow
                    } else if (120 <= systolic && systolic < 131 && 60 <= diastolic && diastolic < 81) {
                        colorsColumn = mColorsYellow
                    } else if (90 <= systolic && systolic < 120 && 60 <= diastolic && diastolic < 80) {
                        colorsColumn = mColorsGreen
                    } else if (systolic < 90 || diastolic < 60) {
                        colorsColumn = mColorsBlurSky
                    }
                }
                else -> {
                    colorsColumn = mColorsRed
                }

            }
        }
    }


    fun initData(systolic : Float, diastolic : Float) {
        // post defers the work until the view's message queue runs, after layout, so height is
        // known. The values are truncated to Int for band selection, so 139.9 counts as 139, and
        // invalidate then redraws with the new colours.
        post {
            mPercentHeight = (height /  systolic )
            mColomnHeightSys = systolic
            mColomnHeightDiastolic = diastolic
            updateChangeState(diastolic.toInt(), systolic.toInt())

            invalidate()
        }
    }

    /**
     * Sets only fixed paint properties, so calling it more than once gives the same state. Labels
     * are white outside night mode and black in it.
     */
    fun initView(attrs : AttributeSet?) {
        mPaint.isAntiAlias = true
        mPaint.strokeCap = Paint.Cap.ROUND
        mPaint.style = Paint.Style.FILL

        if (!PreferenceUtils.getInstance().getBoolean("night_mode")) {
            mPaintText.color = Color.WHITE
            mPaintBottom.color = Color.WHITE
        } else {
            mPaintText.color = Color.BLACK
            mPaintBottom.color = Color.BLACK
        }

        mPaintText.isAntiAlias = true
        mPaintText.textSize = UtilsApp.dpToPx(11, context).toFloat()

        mPaintBottom.typeface = Typeface.DEFAULT_BOLD
        mPaintText.typeface = Typeface.DEFAULT_BOLD
        mPaintBottom.isAntiAlias = true
        mPaintBottom.textSize = UtilsApp.dpToPx(11, context).toFloat()

    }

    override fun onClick(v: View?) {
        Toast.makeText(context,"Add button clicked!!", Toast.LENGTH_LONG).show()
    }


}
