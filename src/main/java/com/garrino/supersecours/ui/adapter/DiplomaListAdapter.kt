/*
 * Single-choice list of diplomas whose rows are DiplomaView instances made in code. The checked
 * state lives in each model's isChecked. A click clears every item, toggles the clicked one, tells
 * the optional listener and redraws all rows.
 */
package com.garrino.supersecours.ui.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.garrino.supersecours.model.DiplomaItemModel
import com.garrino.supersecours.ui.adapter.holder.DiplomaViewHolder
import com.garrino.supersecours.ui.view.chatbot.DiplomaView

class DiplomaListAdapter : RecyclerView.Adapter<DiplomaViewHolder>() {

    private var onItemClickListener: OnItemClickListener? = null
    private var dataList: List<DiplomaItemModel> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiplomaViewHolder {
        val context = parent.context
        val diplomaView = DiplomaView(context)
        return DiplomaViewHolder(diplomaView)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: DiplomaViewHolder, position: Int) {
        val diplomaItemModel = dataList[position]
        holder.name.text = diplomaItemModel.name
        (holder.itemView as DiplomaView).setChecked(diplomaItemModel.isChecked)
        holder.itemView.setOnClickListener {
            // Saves the state before clearing: clicking a checked item leaves nothing checked, and
            // clicking an unchecked one leaves only it checked.
            val newVal = diplomaItemModel.isChecked
            for (diplomaItem in dataList) {
                diplomaItem.isChecked = false
            }
            diplomaItemModel.isChecked = !newVal
            onItemClickListener?.onDiplomaItemClicked(diplomaItemModel)
            notifyDataSetChanged()
        }
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    fun setDataList(list: List<DiplomaItemModel>) {
        // Keeps the caller's list itself, not a copy, so clicks change the caller's models.
        dataList = list
        notifyDataSetChanged()
    }

    /**
     * Clears the flags without a notify call, so rows already shown keep their marks until
     * rebound.
     */
    fun reset() {
        for (diplomaItem in dataList) {
            diplomaItem.isChecked = false
        }
    }

    interface OnItemClickListener {
        fun onDiplomaItemClicked(diplomaItemModel: DiplomaItemModel)
    }
}
