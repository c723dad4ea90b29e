/*
 * Caches the title text and state image of one question result row, found once when the holder is
 * built.
 */
package com.garrino.supersecours.ui.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garrino.supersecours.R

class QuestionResultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val title: TextView = itemView.findViewById(R.id.item_question_title)
    val state: ImageView = itemView.findViewById(R.id.item_question_state)
}
