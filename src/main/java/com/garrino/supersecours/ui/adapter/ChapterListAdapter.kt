/*
 * Shows chapters as expandable rows, each with a name, a progress bar and percentage, and a nested
 * RecyclerView of its parts. Updates go through ListAdapter, which diffs lists with
 * DIFF_CALLBACKS. Every bind creates a new PartListAdapter for the nested list and passes it the
 * chapter position, the pane flag, this adapter and the shared click listener. It then submits the
 * chapter's part list to it. Expansion is read from and written to the item model.
 */
package com.garrino.supersecours.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.garrino.supersecours.R
import com.garrino.supersecours.model.ChapterItemModel
import com.garrino.supersecours.ui.adapter.holder.ChapterViewHolder
import com.garrino.supersecours.ui.adapter.holder.PartViewHolder
import com.garrino.supersecours.ui.view.DividerItemDecorator
import com.garrino.supersecours.ui.view.ItemType

private val DIFF_CALLBACKS = object : DiffUtil.ItemCallback<ChapterItemModel>() {
    // Rows count as the same chapter when their ids match, and their content counts as unchanged
    // when the models are equal under equals.
    override fun areItemsTheSame(oldItem: ChapterItemModel, newItem: ChapterItemModel) = oldItem.id == newItem.id
    override fun areContentsTheSame(oldItem: ChapterItemModel, newItem: ChapterItemModel) = oldItem == newItem
}

class ChapterListAdapter(
    private val context: Context,
    private val hasTwoPanes: Boolean,
    private val onItemClickListener: PartListAdapter.OnItemClickListener
) : ListAdapter<ChapterItemModel, ChapterViewHolder>(DIFF_CALLBACKS) {

    /**
     * Public nullable holder slot that this class only declares; the part adapters receive this
     * adapter and so can reach it.
     */
    var oldViewHolder: PartViewHolder? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChapterViewHolder =
        ChapterViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_chapter, parent, false))

    override fun onBindViewHolder(holder: ChapterViewHolder, position: Int) {

        // Icon, parts list and separator are set from isExpanded on every bind, so a recycled
        // holder shows the state of its new item.
        val item = getItem(position)
        holder.categoryTitle.text = item.name
        holder.categoryProgress.progress = item.progressVal
        holder.categoryProgressPer.text = context.getString(R.string.progress_in_percentage, item.progressVal)
        holder.expandCollapseListIcon.setImageResource(if (item.isExpanded) R.drawable.ic_arrow_up else R.drawable.ic_arrow_down)
        holder.partListRecyclerView.visibility = if (item.isExpanded) View.VISIBLE else View.GONE
        holder.separator.visibility = if (item.isExpanded) View.VISIBLE else View.GONE

        // The click changes the views in place and makes no notify call, so the adapter does not
        // rebind the row.
        holder.itemView.setOnClickListener {
            // The isExpanded flag lives on the item model, so the state outlasts holder
            // recycling. The flag is flipped on click: when it is true, a click hides the parts
            // and sets it to false.
            if (item.isExpanded) {
                holder.expandCollapseListIcon.setImageResource(R.drawable.ic_arrow_down)
                holder.partListRecyclerView.visibility = View.GONE
                holder.separator.visibility = View.GONE
                item.isExpanded = false
            } else {
                holder.expandCollapseListIcon.setImageResource(R.drawable.ic_arrow_up)
                holder.partListRecyclerView.visibility = View.VISIBLE
                holder.separator.visibility = View.VISIBLE
                item.isExpanded = true
            }
        }

        val partListAdapter = PartListAdapter(context, position, hasTwoPanes, this, onItemClickListener)
        val dividerItemDecorator = DividerItemDecorator(context, ContextCompat.getDrawable(context, R.drawable.divider), ItemType.NONE)
        // The decoration is added only once to each inner RecyclerView. A recycled holder
        // therefore keeps the single decoration from its first bind.
        if (holder.partListRecyclerView.itemDecorationCount == 0) holder.partListRecyclerView.addItemDecoration(dividerItemDecorator)
        // Replaces any adapter from an earlier bind, so the inner list shows the parts of the
        // chapter now bound.
        holder.partListRecyclerView.adapter = partListAdapter
        partListAdapter.submitList(item.partItemList)

    }
}
