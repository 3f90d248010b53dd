/*
 * Lays out one chip per tag from left to right and wraps to a new row when the next chip would
 * pass the content width, with the same gap between chips and between rows. setTags replaces the
 * list and rebuilds every chip. setDataTransform rebuilds from a copy of the current tags, so chip
 * text can change without new data. Selection lives on each SurveyDto's isSelect. Chips read it
 * only when they are built, while getSelectedTags reads it from the held list. A listener that
 * toggles isSelect must therefore restyle the tapped chip itself.
 */
package com.ik.bm.bloodpressure.base.views.tagview

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R

/**
 * A wrapping row of tag chips, one TextView per SurveyDto. The chip text comes from the
 * DataTransform (the title when none is set); a tap is handed to the TagClickListener with the tag
 * and its chip, which the listener restyles.
 */
class TagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    interface TagClickListener {
        fun onTagClick(item: SurveyDto, view: TextView)
    }

    private val tags = ArrayList<SurveyDto>()
    private var clickListener: TagClickListener? = null
    private var transform: DataTransform<SurveyDto>? = null
    private val spacing = dp(8)

    /**
     * The default argument keeps the current transform, so a call that passes only items keeps the
     * earlier text rule. A null list leaves the view empty.
     */
    fun setTags(items: List<SurveyDto>?, dataTransform: DataTransform<SurveyDto>? = transform) {
        transform = dataTransform
        tags.clear()
        items?.let { tags.addAll(it) }
        removeAllViews()
        tags.forEach { addView(createChip(it)) }
    }

    fun setClickListener(listener: TagClickListener?) {
        clickListener = listener
    }

    fun setOnTagClickListener(listener: TagClickListener?) = setClickListener(listener)

    /**
     * A copy is needed because setTags clears tags before adding the items; passing tags itself
     * would leave the view empty.
     */
    fun setDataTransform(dataTransform: DataTransform<SurveyDto>?) = setTags(ArrayList(tags), dataTransform)

    /**
     * The tags whose isSelect is true, in shown order.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> getSelectedTags(): ArrayList<T> = ArrayList(tags.filter { it.isSelect == true }) as ArrayList<T>

    fun clear() {
        tags.clear()
        removeAllViews()
    }

    private fun createChip(item: SurveyDto): TextView = TextView(context).apply {
        text = transform?.transfer(item) ?: item.title
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        gravity = Gravity.CENTER
        setPadding(dp(12), dp(6), dp(12), dp(6))
        // Only selected tags get the highlight; unselected chips keep the plain TextView look.
        if (item.isSelect == true) {
            background = ContextCompat.getDrawable(context, R.drawable.f8)
            setTextColor(ContextCompat.getColor(context, R.color.a7w))
        }
        // this is the chip, so the listener receives exactly the tapped view to restyle.
        setOnClickListener { clickListener?.onTagClick(item, this) }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // An UNSPECIFIED width means there is no limit, so rows never wrap.
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec).let {
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) Int.MAX_VALUE else it
        } - paddingLeft - paddingRight
        var x = 0
        var y = 0
        var rowHeight = 0
        var widest = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            // Each child is measured at most as wide as the content, so one long chip is capped to
            // a row's width.
            child.measure(MeasureSpec.makeMeasureSpec(maxWidth.coerceAtLeast(0), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
            // The x > 0 check keeps a chip wider than the row at the start of its row, instead of
            // leaving an empty row before it.
            if (x > 0 && x + child.measuredWidth > maxWidth) {
                x = 0
                y += rowHeight + spacing
                rowHeight = 0
            }
            x += child.measuredWidth + spacing
            // x includes a trailing gap, which is taken off here. With an 8px gap, chips 100 and
            // 60 wide give x = 176 and widest = 168.
            widest = maxOf(widest, x - spacing)
            rowHeight = maxOf(rowHeight, child.measuredHeight)
        }
        val width = if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) MeasureSpec.getSize(widthMeasureSpec)
        else widest + paddingLeft + paddingRight
        // The height is the last row's top plus that row's height. With no visible children, only
        // the padding remains.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(y + rowHeight + paddingTop + paddingBottom, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Rows must wrap by the same rule as in onMeasure, or chips would land outside the
        // measured height.
        val maxWidth = r - l - paddingLeft - paddingRight
        var x = 0
        var y = 0
        var rowHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            if (x > 0 && x + child.measuredWidth > maxWidth) {
                x = 0
                y += rowHeight + spacing
                rowHeight = 0
            }
            child.layout(paddingLeft + x, paddingTop + y, paddingLeft + x + child.measuredWidth, paddingTop + y + child.measuredHeight)
            x += child.measuredWidth + spacing
            rowHeight = maxOf(rowHeight, child.measuredHeight)
        }
    }

    private fun dp(value: Int) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()
}
