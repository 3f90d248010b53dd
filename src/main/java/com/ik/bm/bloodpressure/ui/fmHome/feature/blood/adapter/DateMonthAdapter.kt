/*
 * Shows a list of strings in a RecyclerView, one row each; setData swaps the list and redraws the
 * rows, and binding copies the string at each position into the row's TextView.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.blood.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bloodpressure.tracker.app.bpmonitor.bptracker.R

class DateMonthAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var userList = emptyList<String>()

    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.d_, parent, false))
    }

    override fun getItemCount(): Int {
        return userList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val setup = holder as MyViewHolder
        val profileItem = userList[position]
        setup.itemView.findViewById<TextView>(R.id.af0).text = profileItem
    }

    /**
     * Keeps the list by reference and rebinds every visible row; an empty list gives a count of 0,
     * so no rows show.
     */
    fun setData(user: List<String>) {
        userList = user
        notifyDataSetChanged()
    }
}
