/*
 * Keeps a category title and a nested RecyclerView, partRecycler, bound to the videoInfo id, found
 * once per holder.
 */
package com.garrino.supersecours.ui.adapter.holder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garrino.supersecours.R

class VideoCategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val title: TextView = itemView.findViewById(R.id.videoCategoryName)
    val partRecycler: RecyclerView = itemView.findViewById(R.id.videoInfo)
}
