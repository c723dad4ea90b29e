/*
 * Shows levels as LevelView rows that act as a single choice which can also be cleared. The list
 * is kept as given, and clicks flip isChecked on its models directly, then tell the optional
 * listener and rebind every row.
 */
package com.garrino.supersecours.ui.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garrino.supersecours.model.LevelItemModel
import com.garrino.supersecours.ui.adapter.holder.LevelViewHolder
import com.garrino.supersecours.ui.view.LevelView

class LevelListAdapter : RecyclerView.Adapter<LevelViewHolder>() {

    interface OnItemClickListener {
        fun onLevelItemClicked(levelItemModel: LevelItemModel)
    }

    private var onItemClickListener: OnItemClickListener? = null

    private var dataList = emptyList<LevelItemModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LevelViewHolder {
        val context = parent.context
        val view: View = LevelView(context)
        return LevelViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: LevelViewHolder, position: Int) {
        val levelItemModel = dataList[position]
        holder.name.text = levelItemModel.name

        (holder.itemView as LevelView).setChecked(levelItemModel.isChecked)
        holder.itemView.setOnClickListener {
            // Only one level can be checked at a time; clicking the checked one unchecks it
            val isChecked = levelItemModel.isChecked
            // The old state is read before this reset, or every click would check the row. With A
            // checked, a click on B leaves only B checked, and a second click on B leaves none.
            dataList.forEach { it.isChecked = false }
            levelItemModel.isChecked = !isChecked
            onItemClickListener?.onLevelItemClicked(levelItemModel)
            // Other rows may have changed too, so all are rebound.
            notifyDataSetChanged()
        }
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    fun setDataList(list: List<LevelItemModel>) {
        dataList = list
        notifyDataSetChanged()
    }
}
