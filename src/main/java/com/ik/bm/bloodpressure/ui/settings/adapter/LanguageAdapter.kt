/*
 * Lists LanguageOb entries as a name and a checkbox whose state mirrors isLanguage, forwarding row
 * and checkbox taps as positions to the click callback. Selection lives in the caller's list; the
 * adapter only reads isLanguage and rebinds rows.
 */
package com.ik.bm.bloodpressure.ui.settings.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.ik.bm.bloodpressure.base.model.LanguageOb

class LanguageAdapter(
    private var languages: List<LanguageOb>,
    private var clickListener: (item: Int) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.dj, parent, false)
        return LanguageViewHolder(view)
    }

    override fun getItemCount(): Int = languages.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is LanguageViewHolder) {
            val language = languages[position]
            holder.apply {
                itemView.run {

                    // On a recycled row this assignment can fire the change listener left by an
                    // earlier bind, which swaps in that bind's click listener.
                    itemView.findViewById<AppCompatCheckBox>(R.id.a11)?.isChecked =
                        language.isLanguage

                    // Assigned after the state above, so any listener swapped in by an old change
                    // listener is replaced by one for this position.
                    itemView.findViewById<AppCompatCheckBox>(R.id.a11)?.setOnClickListener{
                        clickListener.invoke(position)
                    }

                    itemView.findViewById<TextView>(R.id.a12).text = language.nameLanguages
                    // Tapping the row itself always reports the position, whatever the checkbox
                    // shows.
                    this.setOnClickListener{
                        clickListener.invoke(position)
                    }
                    // A user toggle swaps the checkbox click listener for one that reports the
                    // index only if the box ended checked, and rebinds all rows either way, so the
                    // chosen language's box is checked again after a tap unchecks it.
                    itemView.findViewById<AppCompatCheckBox>(R.id.a11)?.setOnCheckedChangeListener { _, isChecked ->
                        itemView.findViewById<AppCompatCheckBox>(R.id.a11)?.setOnClickListener{
                            // Only a tap that leaves the box checked reaches the caller.
                            // Unchecking the current choice reports nothing, and the rebind
                            // restores the box from isLanguage.
                            if (isChecked) {
                                clickListener.invoke(position)
                            }
                            notifyDataSetChanged()
                        }
                    }
                    // Same value as assigned above, so CompoundButton sees no change and fires no
                    // event. The plain click listener stays until a user toggle swaps it.
                    itemView.findViewById<AppCompatCheckBox>(R.id.a11)?.isChecked = language.isLanguage
                }
            }
        }
    }

    inner class LanguageViewHolder(view: View) :
        RecyclerView.ViewHolder(view)
}
