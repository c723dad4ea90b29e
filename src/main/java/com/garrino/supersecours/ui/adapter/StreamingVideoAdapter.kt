/*
 * Lists video categories, each row holding a nested RecyclerView of that category's videos driven
 * by a StreamingVideoPartAdapter. Submitted lists are diffed with DIFF_CALLBACKS, so only changed
 * categories are rebound. hasTwoPanes turns the nested list horizontal and appends a video count
 * to each title. The one click listener is handed to every nested adapter.
 */
package com.garrino.supersecours.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.garrino.supersecours.R
import com.garrino.supersecours.model.VideoCategoryItemModel
import com.garrino.supersecours.ui.adapter.holder.VideoCategoryViewHolder
import com.garrino.supersecours.ui.view.DividerItemDecorator
import com.garrino.supersecours.ui.view.ItemType

/**
 * Items match by name; an equal model means no rebind is needed.
 */
private val DIFF_CALLBACKS = object : DiffUtil.ItemCallback<VideoCategoryItemModel>() {
    // Two categories count as the same row when their names are equal, so renaming a category is
    // seen as a removal plus an insertion.
    override fun areItemsTheSame(oldItem: VideoCategoryItemModel, newItem: VideoCategoryItemModel) = oldItem.name == newItem.name
    // Uses the model's equality; when it reports a difference, the row is rebound with a fresh
    // nested list.
    override fun areContentsTheSame(oldItem: VideoCategoryItemModel, newItem: VideoCategoryItemModel) = oldItem == newItem
}

class StreamingVideoAdapter (
    private val hasTwoPanes: Boolean,
    private val onItemClickListener: StreamingVideoPartAdapter.OnItemClickListener
) : ListAdapter<VideoCategoryItemModel, VideoCategoryViewHolder>(DIFF_CALLBACKS) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoCategoryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_video_category, parent, false)
        return VideoCategoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: VideoCategoryViewHolder, position: Int) {
        // getItem reads from the list last submitted to this ListAdapter.
        val streamItemModel = getItem(position)
        // In two-pane mode the title also shows the video count; for example, a category named
        // Burns with three videos reads "Burns (3)".
        holder.title.setText(
            if (!hasTwoPanes) {
                streamItemModel.name
            } else {
                "${streamItemModel.name} (${streamItemModel.videoInfoItemList.size})"
            }
        )

        val layoutManager = if (hasTwoPanes) {
            LinearLayoutManager(holder.itemView.context, RecyclerView.HORIZONTAL, false)
        } else {
            LinearLayoutManager(holder.itemView.context, RecyclerView.VERTICAL, false)
        }

        // Each bind creates a new nested adapter and layout manager. Replacing the layout manager
        // also resets the nested list's scroll position.
        val partAdapter = StreamingVideoPartAdapter(this.onItemClickListener)
        val decorator = DividerItemDecorator(
            holder.itemView.context,
            ContextCompat.getDrawable(holder.itemView.context, R.drawable.divider),
            ItemType.VIDEOS
        )

        holder.partRecycler.apply {
            this.layoutManager = layoutManager
            // A reused holder keeps its divider decorator, so it is only added once.
            if (itemDecorationCount == 0) addItemDecoration(decorator)
            adapter = partAdapter
        }

        // The nested adapter starts out empty, so every video in the category arrives as an
        // insertion.
        partAdapter.submitList(streamItemModel.videoInfoItemList)
    }
}
