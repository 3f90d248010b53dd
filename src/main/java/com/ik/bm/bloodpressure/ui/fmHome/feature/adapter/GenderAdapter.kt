/*
 * Shows each string in userList as the text of one inflated row in a RecyclerView; there is one
 * view type, and binding only copies the string at the bound position into the row's TextView.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bloodpressure.tracker.app.bpmonitor.bptracker.R

class GenderAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning a new list does not notify the RecyclerView, so the caller must request a refresh
     * for the change to show.
     */
    var userList = emptyList<String>()

    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.de, parent, false))
    }

    override fun getItemCount(): Int {
        return userList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val setup = holder as MyViewHolder
        val profileItem = userList[position]
        setup.itemView.findViewById<TextView>(R.id.af0).text = profileItem

    }
}
