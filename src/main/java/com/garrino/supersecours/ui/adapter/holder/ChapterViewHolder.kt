/*
 * Caches the views of one chapter row, found once from itemView at construction, including the
 * nested RecyclerView partListRecyclerView.
 */
package com.garrino.supersecours.ui.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garrino.supersecours.R

class ChapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * If the inflated layout lacks one of these ids, assigning the null result to these non-null
     * fields throws at construction.
     */
    var categoryTitle: TextView = itemView.findViewById(R.id.categoryTitle)

    var categoryProgress: ProgressBar = itemView.findViewById(R.id.categoryProgress)

    var categoryProgressPer: TextView = itemView.findViewById(R.id.categoryProgressPer)

    var expandCollapseListIcon: ImageView = itemView.findViewById(R.id.expandCollapseListIcon)

    var partListRecyclerView: RecyclerView = itemView.findViewById(R.id.partListRecyclerView)

    var separator: View = itemView.findViewById(R.id.separator)
}
