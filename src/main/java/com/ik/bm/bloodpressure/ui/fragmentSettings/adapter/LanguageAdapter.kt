/*
 * Lists languages, with a checkbox and a name on each row, and reports the tapped row's position
 * through clickListener without changing any entry itself. Each checkbox is set from its entry's
 * isLanguage flag, so the caller must update those flags and rebind to move the check.
 */
package com.ik.bm.bloodpressure.ui.fragmentSettings.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView

import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.ik.bm.bloodpressure.base.model.LanguageOb

/**
 * languages is a var, but assigning a new list does not refresh the adapter, so the caller must
 * notify it.
 */
class LanguageAdapter(
    var languages: List<LanguageOb>,
    var clickListener:  ((Int) -> Unit)
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    inner class LanguageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun getItemCount(): Int {
        return languages.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This safe cast leaves any other holder type unbound, though onCreateViewHolder only
        // creates LanguageViewHolder.
        val lg = holder as? LanguageViewHolder
        lg?.let { holderLanguages ->
            val item: LanguageOb = languages[position]
            holderLanguages.itemView.apply {
                lg.itemView.findViewById<AppCompatCheckBox>(R.id.xt)
                    ?.apply {
                        isChecked = item.isLanguage
                    }
                lg.itemView.findViewById<AppCompatCheckBox>(R.id.xt)
                    ?.setOnClickListener {
                        clickListener.invoke(position)
                    }
                lg.itemView.findViewById<TextView>(R.id.xu).text = item.nameLanguages
                // The row and the checkbox both report the same position. A tap on the checkbox is
                // consumed by the checkbox, so each tap gives one callback.
                setOnClickListener {
                    clickListener.invoke(position)
                }
                val id = lg.itemView.findViewById<AppCompatCheckBox>(R.id.xt)
                // Once the box changes state, its click only selects the language when it is checked
                id?.setOnCheckedChangeListener { _, isChecked ->
                    lg.itemView.findViewById<AppCompatCheckBox>(R.id.xt)?.setOnClickListener {
                        // isChecked is the state from the change that installed this handler, not
                        // the box's state at the time of the tap.
                        if (isChecked) {
                            clickListener.invoke(position)
                        }
                        // This rebinds every row so each checkbox re-reads isLanguage, so the
                        // selected language's box is checked again after a tap unchecks it.
                        notifyDataSetChanged()
                    }
                }
                // This repeats the value already set above, so the state does not change and the
                // new change listener is not fired here.
                lg.itemView.findViewById<AppCompatCheckBox>(R.id.xt)?.isChecked = item.isLanguage
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemView = inflater.inflate(R.layout.dd, parent, false)
        return LanguageViewHolder(itemView)
    }
}
