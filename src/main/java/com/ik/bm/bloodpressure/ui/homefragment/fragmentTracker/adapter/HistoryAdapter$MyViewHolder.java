/*
 * Holds one row view for a RecyclerView list and adds nothing beyond what the base holder keeps.
 */
package com.ik.bm.bloodpressure.ui.homefragment.fragmentTracker.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class HistoryAdapter$MyViewHolder
extends RecyclerView.ViewHolder {
    public HistoryAdapter$MyViewHolder(View itemView) {
        super(itemView);
    }
}
