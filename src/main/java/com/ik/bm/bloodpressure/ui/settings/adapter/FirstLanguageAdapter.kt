/*
 * Renders LanguageDto rows as a flag, a name and a checkmark shown only for the selected entry,
 * and reports taps as adapter positions to a callback. The adapter never changes selection itself:
 * the owner updates isSelect in the shared list and triggers the rebind.
 */
package com.ik.bm.bloodpressure.ui.settings.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.ik.bm.bloodpressure.base.model.LanguageDto
import com.ik.bm.bloodpressure.base.util.gone
import com.ik.bm.bloodpressure.base.util.visible

/**
 * The list is held by reference, so changes the owner makes to isSelect show on the next bind.
 */
class FirstLanguageAdapter(
    private var languages: List<LanguageDto>,
    private var clickListener: (item: Int) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.da, parent, false)
        return LanguageViewHolder(view)
    }

    override fun getItemCount(): Int = languages.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is LanguageViewHolder) {
            val language = languages[position]
            holder.apply {
                itemView.run {
                    // Visibility is set in both branches because a recycled row keeps the
                    // checkmark state from its last bind.
                    if (language.isSelect) itemView.findViewById<ImageView>(R.id.a0a)?.visible() else itemView.findViewById<ImageView>(
                        R.id.a0a
                    )?.gone()
                    itemView.findViewById<ImageView>(R.id.a0_)?.setImageDrawable(
                        ContextCompat.getDrawable(
                            holder.itemView.context,
                            language.flat
                        )
                    )
                    itemView.findViewById<TextView>(R.id.a12).text = language.language
                    // Captures the position of this bind, and each rebind replaces the listener
                    // with one for the current position.
                    this.setOnClickListener{
                        clickListener.invoke(position)
                    }
                }
            }
        }
    }

    inner class LanguageViewHolder(view: View) :
        RecyclerView.ViewHolder(view)
}
