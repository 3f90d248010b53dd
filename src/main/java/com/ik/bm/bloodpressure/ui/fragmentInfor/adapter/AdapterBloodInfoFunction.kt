/*
 * Shows a list of Config.FUNCTION entries in a RecyclerView in one of three row styles. The style
 * is fixed for the whole adapter by typeDisplay, not chosen per item. onCreateViewHolder inflates
 * the layout for that style and returns the matching holder class, and onBindViewHolder checks the
 * holder's class to decide which views to fill from the entry at that position. Every row passes
 * taps to mClickItemListener with its entry. That listener is read when the tap happens, so
 * assigning it after rows are bound still takes effect.
 */
package com.ik.bm.bloodpressure.ui.fragmentInfor.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.ik.bm.bloodpressure.base.utils.Config

import java.util.ArrayList

/**
 * lstFunction may hold null entries. A null row gets no text or image set here, but it still gets
 * a click listener that passes null.
 */
class AdapterBloodInfoFunction(
    var context: Context?,
    val lstFunction: ArrayList<Config.FUNCTION?>,
    val typeDisplay: Config.TYPE_DISPLAY_ADAPTER,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Stays null until a caller assigns it, and the safe call makes taps before that do nothing.
     */
    var mClickItemListener: ClickItemListener? = null

    inner class ViewHolderHorizontal(itemView: View) : RecyclerView.ViewHolder(itemView)
    inner class ViewHolderVertical(itemView: View) : RecyclerView.ViewHolder(itemView)
    /**
     * Receives the tapped row's entry, or null when lstFunction holds null at that position.
     */
    interface ClickItemListener {
        fun clickFunction(function: Config.FUNCTION?)
    }

    override fun getItemCount(): Int {
        return lstFunction.size
    }
    /**
     * Each branch reads lstFunction[position] itself, so position must be below the current
     * getItemCount or the read throws.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolderHorizontal) {
            val item = lstFunction[position]
            item?.let {
                holder.itemView.apply {
                    // Inside itemView.apply the innermost receiver is the view, so context here is
                    // the view's own context, not the adapter's nullable field.
                    findViewById<TextView>(R.id.abw).text = context?.getString(it.title)
                    findViewById<ImageView>(R.id.wz).setImageResource(it.icon)
                    // Only ids 1 through 16 set a background, and any other id keeps whatever
                    // background the view already had. Several ids share a drawable: for example
                    // 2, 6 and 14 all use gw.
                    when (it.id) {
                        1 -> {
                            findViewById<LinearLayout>(R.id.yg).setBackgroundResource(R.drawable.gv)
                        }
                        2 -> {
                            findViewById<LinearLayout>(R.id.yg).setBackgroundResource(R.drawable.gw)
                        }
                        3 -> {
                            findViewById<LinearLayout>(R.id.yg).setBackgroundResource(R.drawable.gx)
                        }
                        4 -> {
                            findViewById<LinearLayout>(R.id.yg).setBackgroundResource(R.drawable.gy)
                        }
                        5 -> {
                            findViewById<LinearLayout>(R.id.yg).setBackgroundResource(R.drawable.gz)
                        }
                        6 -> {
                            findViewById<LinearLayout>(R.id.yg).setBackgroundResource(R.drawable.gw)
                        }
                        7 -> {
                            findViewById<LinearLayout>(R.id.yg).setBackgroundResource(R.drawable.gx)
                        }
                        8 -> {
                            findViewById<LinearLayout>(R.id.yg).setBackgroundResource(R.drawable.gz)
                        }
                        9 -> {
                            findViewById<LinearLayout>(R.id.yg).setBackgroundResource(R.drawable.gx)
                        }
                        10 -> {
                            findViewById<LinearLayout>(R.id.yg).setBackgroundResource(R.drawable.gz)
                        }
                        11 -> {
                            findViewById<LinearLayout>(R.id.yg).setBackgroundResource(R.drawable.gx)
                        }
                        12 -> {
                            findViewById<LinearLayout>(R.id.yg).setBackgroundResource(R.drawable.gy)
                        }
                        13 -> {
                            findViewById<LinearLayout>(R.id.yg).setBackgroundResource(R.drawable.h0)
                        }
                        14 -> {
                            findViewById<LinearLayout>(R.id.yg).setBackgroundResource(R.drawable.gw)
                        }
                        15 -> {
                            findViewById<LinearLayout>(R.id.yg).setBackgroundResource(R.drawable.gz)
                        }
                        16 -> {
                            findViewById<LinearLayout>(R.id.yg).setBackgroundResource(R.drawable.h0)
                        }
                    }
                }
            }
            // Set outside the null check, so a row with a null entry still responds to taps.
            holder.itemView.setOnClickListener {
                mClickItemListener?.clickFunction(item)
            }
        } else if (holder is ViewHolderVertical) {
            val item = lstFunction[position]
            item?.let {
                holder.itemView.apply {
                    findViewById<TextView>(R.id.v1).text = context?.getString(it.title)
                    // Vertical rows also show titleState1 as a second line of text.
                    findViewById<TextView>(R.id.v0).text = context?.getString(it.titleState1)
                    findViewById<ImageView>(R.id.uz).setImageResource(it.icon)
                }
            }
            holder.itemView.setOnClickListener {
                mClickItemListener?.clickFunction(item)
            }
        } else if (holder is ViewHolder) {
            val item = lstFunction[position]
            item?.let {
                // This line is not inside an apply block, so context is the adapter's nullable
                // constructor field. When that field is null, getString is skipped and the text is
                // set to null.
                holder.itemView.findViewById<TextView>(R.id.af0).text = context?.getString(it.title)
            }
            holder.itemView.setOnClickListener {
                mClickItemListener?.clickFunction(item)
            }
        }
    }
    /**
     * SUGGEST rows use this plain holder. Their layout has only a title, so onBindViewHolder sets
     * the title and the click listener and no icon.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }
    /**
     * viewType is ignored, so every holder has the type chosen by typeDisplay. The when has no
     * else, so each value of TYPE_DISPLAY_ADAPTER needs a branch here for the code to compile.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (typeDisplay) {
            Config.TYPE_DISPLAY_ADAPTER.HORIZOLTAL -> {
                // attachToRoot is false because RecyclerView adds the view itself, and parent is
                // passed only so the layout params resolve.
                val itemView = inflater.inflate(R.layout.d9, parent, false)
                ViewHolderHorizontal(itemView)
            }
            Config.TYPE_DISPLAY_ADAPTER.VERTICAL -> {
                val itemView = inflater.inflate(R.layout.da, parent, false)
                ViewHolderVertical(itemView)
            }
            Config.TYPE_DISPLAY_ADAPTER.SUGGEST -> {
                val itemView = inflater.inflate(R.layout.d_, parent, false)
                ViewHolder(itemView)
            }
        }
    }
}
