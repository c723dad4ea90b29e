/*
 * Caches the R.id.title TextView, exposed as name, so each bind skips a findViewById lookup.
 */
package com.garrino.supersecours.ui.adapter.holder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garrino.supersecours.R

class DiplomaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val name: TextView = itemView.findViewById(R.id.title)
}
