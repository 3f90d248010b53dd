/*
 * Backs a list whose rows are either a banner ad slot or a titled category. Each category row
 * holds a horizontal RecyclerView driven by ChildInforAdapter. getItemViewType marks rows with
 * isAds set as type 1 and leaves the others at the default 0, which onCreateViewHolder uses to
 * pick the layout. All child lists share the passed RecycledViewPool. The parent's
 * onClickItemListener is copied onto each child adapter when its row is bound, so clicks from
 * every category reach one listener.
 */
package com.ik.bm.bloodpressure.ui.infor.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.meltato.android.sdk.SDKBaseController
import com.meltato.android.sdk.listener.CustomSDKAdsListenerAdapter
import com.ik.bm.bloodpressure.base.util.gone
import com.ik.bm.bloodpressure.base.util.visible
import com.ik.bm.bloodpressure.ui.infor.InforDto

class ParentInfoAdapter(var activity: Activity, var list: ArrayList<InforDto>, var viewPool: RecyclerView.RecycledViewPool) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var onClickItemListener: ChildInforAdapter.OnClickItemListener? = null
    /**
     * The default getItemViewType returns 0, and onCreateViewHolder treats any type other than 0
     * as an ad row.
     */
    val viewTypeAdmob = 1

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
    inner class AdmobHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * These flags live on the holder, not the data item, so a recycled AdmobHolder bound at
         * another ad position keeps its state and does not request again.
         */
        var isAdLoaded = false
        var isAdLoading = false
    }

    override fun getItemViewType(position: Int): Int {
        if (list[position].isAds == true) return viewTypeAdmob
        return super.getItemViewType(position)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AdmobHolder) {
            // Both flags are false only before the first request. The fail callback also sets
            // isAdLoaded, so a failed slot stays gone for the life of that holder.
            if (holder.isAdLoaded == false && holder.isAdLoading == false) {
                holder.isAdLoading = true
                SDKBaseController.getInstance().handleShowBannerAdsType(activity, holder.itemView.findViewById(R.id.a1s), "fm_all_infor", "fm_all_infor", object : CustomSDKAdsListenerAdapter() {
                    override fun onAdsLoadFail() {
                        holder.itemView.gone()
                        holder.isAdLoading = false
                        holder.isAdLoaded = true
                    }

                    override fun onAdsLoaded() {
                        holder.itemView.visible()
                        holder.isAdLoading = false
                        holder.isAdLoaded = true
                    }

                })
            }
        } else {
            val handler = holder as ViewHolder
            val dto = list[position]
            handler.itemView.findViewById<TextView>(R.id.a0g).text = dto.title
            val childRv = handler.itemView.findViewById<RecyclerView>(R.id.a0f)
            // Every bind creates a new layout manager and adapter, so a rebound row starts
            // scrolled back at its first item.
            childRv.layoutManager = LinearLayoutManager(handler.itemView.context, LinearLayoutManager.HORIZONTAL, false)
            childRv.setHasFixedSize(true)
            // Child adapters here keep the default isGrid of false, so every pooled view comes
            // from the same item layout.
            childRv.setRecycledViewPool(viewPool)

            // A null category list leaves childAdapter null. Assigning that below clears any
            // adapter the recycled row had, so the row shows no items.
            val childAdapter = dto.list?.let { ChildInforAdapter(it) }
            // The listener is read at bind time, so a listener assigned later reaches only rows
            // bound after that.
            onClickItemListener?.let { itemListener ->
                if (childAdapter != null) {
                    childAdapter.onClickItemListener = itemListener
                }
            }
            childRv.adapter = childAdapter
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type 0 marks a category row.
        if (viewType == 0) {
            val layoutInflater = LayoutInflater.from(parent.context)
            val itemView = layoutInflater.inflate(R.layout.di, parent, false)
            return ViewHolder(itemView)
        }
        val layoutInflater = LayoutInflater.from(parent.context)
        val itemView = layoutInflater.inflate(R.layout.d4, parent, false)
        return AdmobHolder(itemView)
    }
}
