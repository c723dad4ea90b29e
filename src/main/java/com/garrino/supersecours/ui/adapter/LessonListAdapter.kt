/*
 * Binds lesson items into a RecyclerView list, where ListAdapter diffs each submitted list and
 * rebinds only changed rows. A row click hands that row's item to the constructor callback.
 */
package com.garrino.supersecours.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.garrino.supersecours.R
import com.garrino.supersecours.domain.lesson.Lesson
import com.garrino.supersecours.model.LessonItemModel

/**
 * Items are matched by id, then compared with == to decide whether a matched row must be rebound.
 * Being private at top level, this value does not clash with the one of the same name in
 * PartListAdapter's file.
 */
private val DIFF_CALLBACKS = object : DiffUtil.ItemCallback<LessonItemModel>() {
    override fun areItemsTheSame(oldItem: LessonItemModel, newItem: LessonItemModel) = oldItem.id == newItem.id
    override fun areContentsTheSame(oldItem: LessonItemModel, newItem: LessonItemModel) = oldItem == newItem
}

class LessonListAdapter(private val onLessonItemClickListener: (item: LessonItemModel) -> Unit): ListAdapter<LessonItemModel, LessonItemHolder>(DIFF_CALLBACKS) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LessonItemHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_lesson_topic, parent, false)
        return LessonItemHolder(view)
    }

    override fun onBindViewHolder(holder: LessonItemHolder, position: Int) {
        val item = getItem(position)
        holder.name.text = item.name

        // Only true shows the icon; any other value hides it with GONE, so the row keeps no empty
        // space for it.
        item.isPremium.let {
            when(it){
                true -> holder.premiumIcon.visibility = View.VISIBLE
                else -> holder.premiumIcon.visibility = View.GONE
            }
        }

        val status = item.status
        // READY shows the unread icon and PROGRESS the in-progress one; every other status falls
        // to the read icon.
        when(status) {
            Lesson.Status.READY -> holder.progressStatus.setImageResource(R.drawable.ic_not_read)
            Lesson.Status.PROGRESS -> holder.progressStatus.setImageResource(R.drawable.ic_inprogress)
            else -> holder.progressStatus.setImageResource(R.drawable.ic_read)
        }
        // The listener is set again on each bind, so a recycled row reports the item it now shows.
        holder.itemView.setOnClickListener{ onLessonItemClickListener(item) }
    }
}
