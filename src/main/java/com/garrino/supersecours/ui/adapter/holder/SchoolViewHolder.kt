/*
 * Caches the name and description TextViews of one school row, found once when the holder is
 * created.
 */
package com.garrino.supersecours.ui.adapter.holder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garrino.supersecours.R

class SchoolViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val title: TextView = itemView.findViewById(R.id.item_school_name)
    val description: TextView = itemView.findViewById(R.id.item_school_description)
}
