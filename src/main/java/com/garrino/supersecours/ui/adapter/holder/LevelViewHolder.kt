/*
 * Holds the R.id.title TextView under the field name, looked up once when the holder is created.
 */
package com.garrino.supersecours.ui.adapter.holder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garrino.supersecours.R

class LevelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val name: TextView = itemView.findViewById(R.id.title)
}
