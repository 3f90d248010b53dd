/*
 * Draws one chart column per ColumnDto in a RecyclerView, passing its systolic and diastolic
 * values to CustomColumnView and labelling the column with its date. Each bind also records the
 * column's date in mArrDateColumn at its adapter position. userList is assigned directly with no
 * notify call, so the caller must trigger the redraw.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.blood.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.ik.bm.bloodpressure.base.model.ColumnDto
import com.ik.bm.bloodpressure.base.views.CustomColumnView

class ItemColumnAdapter(private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var userList = emptyList<ColumnDto>()
    /**
     * Dates of columns bound so far, stored at their adapter position; nothing in this class clears it.
     */
    var mArrDateColumn = arrayListOf<String>()

    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.d7, parent, false))
    }

    override fun getItemCount(): Int {
        return userList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val setup = holder as MyViewHolder
        val column = userList[position]
        // Both values are passed as floats on every bind, so a recycled column is redrawn for its
        // new item.
        setup.itemView.findViewById<CustomColumnView>(R.id.a0k).initData(
            column.valueSystolic.toFloat(),
            column.valueDiastolic.toFloat()
        )

        // Same date rule as the heart chart: a label shows only when it differs from the
        // previous column's date, so dates "5-3", "5-3", "6-3" give "5-3",
        // "", "6-3".
        if (position == 0) {
            setup.itemView.findViewById<TextView>(R.id.a0r).text =
                column.valueDatMonth
        }
        else {
            // Reads userList[position - 1] directly; position 0 is handled above, so this index is
            // always in range.
            if (column.valueDatMonth == userList[position - 1].valueDatMonth) {
                setup.itemView.findViewById<TextView>(R.id.a0r).text = ""
            }
            else setup.itemView.findViewById<TextView>(R.id.a0r).text =
                column.valueDatMonth
        }
        // A position equal to the size appends a date. A bind that jumps ahead, such as position 5
        // when three dates are stored, records nothing, so each stored index still matches its
        // adapter position.
        if (position < mArrDateColumn.size) mArrDateColumn[position] = column.valueDatMonth
        else if (position == mArrDateColumn.size) mArrDateColumn.add(column.valueDatMonth)
    }
}
