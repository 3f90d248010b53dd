/*
 * Shows a list of stress measurements in a RecyclerView. Each row shows the score after a label,
 * the day, month and time, and a badge, title, title colour and description chosen from the score
 * band. Row taps and delete taps go to mItemClickListener with the item and its position. Callers
 * replace userList and must notify the adapter themselves.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.stress.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.ik.bm.bloodpressure.base.ItemClickListener
import com.ik.bm.bloodpressure.base.model.StressUnitDto
import com.ik.bm.bloodpressure.base.util.setTextColorResource
import com.ik.bm.bloodpressure.databinding.ItemStateHistoryStressBinding

class StressHistoryAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning a new list does not call any notify method, so the caller must trigger a refresh.
     */
    var userList = listOf<StressUnitDto>()
    var mItemClickListener: ItemClickListener? = null

    inner class StressHistoryVH(val mBinding: ItemStateHistoryStressBinding) :
        RecyclerView.ViewHolder(mBinding.root)

    override fun getItemCount(): Int {
        return userList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        // The cast holds because onCreateViewHolder only ever creates StressHistoryVH.
        val mViewHolder = holder as StressHistoryVH
        val currentItem = userList[position]
        mViewHolder.mBinding.apply {
            val month = currentItem.month
            val day = currentItem.day
            val hour = currentItem.hour
            val min = currentItem.minute
            fmStressHistoryChanceOfStress.text = "${context.getString(R.string.a2s)} ${currentItem.stressPoint}"
            // Only the minute is zero-padded. For example, day 5, month 3, hour 9, minute 7 shows
            // "5-3, 9:07".
            fmStressHistoryTimeAdded.text = "$day-$month, $hour:" + "$min".padStart(2, '0')

            // These bands, 0–14, 15–25, 26–33 and everything else, also drive the title and
            // description below. Negative scores fall to the else branch.
            fmStressHistoryColorStressLevel.setBackgroundResource(
                when (currentItem.stressPoint) {
                    in 0..14 -> R.drawable.es
                    in 15..25 -> R.drawable.eq
                    in 26..33 -> R.drawable.er
                    else -> R.drawable.ep
                }
            )
            fmStressHistoryTitleStateLevel.apply {
                when (currentItem.stressPoint) {
                    in 0..14 -> {
                        text = context.getString(R.string.a10)
                        setTextColorResource(this, context, R.color.dj)
                    }
                    in 15..25 -> {
                        text = context.getString(R.string.aae)
                        setTextColorResource(this, context, R.color.de)
                    }
                    in 26..33 -> {
                        text = context.getString(R.string.aaf)
                        setTextColorResource(this, context, R.color.dw)
                    }
                    else -> {
                        text = context.getString(R.string.aag)
                        setTextColorResource(this, context, R.color.dv)
                    }
                }
            }

            fmStressHistoryDesStressLevel.text = context.getString(
                when (currentItem.stressPoint) {
                    in 0..14 -> R.string.aak
                    in 15..25 -> R.string.aal
                    in 26..33 -> R.string.aam
                    else -> R.string.aan
                }
            )

            // The listeners are set again on every bind. The position passed to them is the one
            // captured when this row was bound.
            holder.itemView.setOnClickListener {
                mItemClickListener?.onClick(currentItem, position)
            }
            fmStressHistoryTvDelete.setOnClickListener {
                mItemClickListener?.onClickDelete(currentItem, position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // The layout is inflated with the parent for layout params but not attached, as
        // RecyclerView requires, and then wrapped by the binding.
        return StressHistoryVH(
            ItemStateHistoryStressBinding.bind(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.ds,
                    parent,
                    false
                )
            )
        )
    }
}
