/*
 * Shows schools as rows with a name and a line built from the town and department code, and
 * forwards row taps to an optional listener. setDataList replaces the whole list and redraws every
 * row.
 */
package com.garrino.supersecours.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garrino.supersecours.R
import com.garrino.supersecours.model.SchoolItemModel
import com.garrino.supersecours.ui.adapter.holder.SchoolViewHolder

class SchoolListAdapter : RecyclerView.Adapter<SchoolViewHolder>() {

    private var dataList: List<SchoolItemModel> = emptyList()
    private var onItemClickListener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SchoolViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_school, parent, false)
        return SchoolViewHolder(view)
    }

    override fun getItemCount() = dataList.size

    override fun onBindViewHolder(holder: SchoolViewHolder, position: Int) {

        val schoolItemModel = dataList[position]
        holder.title.setText(schoolItemModel.name)

        // The school_town_code string takes the town as its first format argument and the
        // department code as its second.
        holder.description.setText(
                holder.itemView.context.resources.getString(
                        R.string.school_town_code,
                        schoolItemModel.town,
                        schoolItemModel.departmentCode
                )
        )

        // The listener is read at tap time, so a listener set after binding still receives taps.
        // While none is set, taps are ignored.
        holder.itemView.setOnClickListener {
            this.onItemClickListener?.onSchoolItemClicked(schoolItemModel)
        }
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    /**
     * The list is replaced wholesale with no diffing, so notifyDataSetChanged rebinds every
     * visible row.
     */
    fun setDataList(list: List<SchoolItemModel>) {
        this.dataList = list
        this.notifyDataSetChanged()
    }

    interface OnItemClickListener {
        fun onSchoolItemClicked(schoolItemModel: SchoolItemModel)
    }
}
