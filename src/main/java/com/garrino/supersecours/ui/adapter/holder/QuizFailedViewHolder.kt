/*
 * Keeps the title, description and progress views of one row, so binding only sets their content.
 */
package com.garrino.supersecours.ui.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garrino.supersecours.R

class QuizFailedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val title: TextView = itemView.findViewById(R.id.item_quiz_title)
    val description: TextView = itemView.findViewById(R.id.item_quiz_description)
    /**
     * progress is an ImageView, not a ProgressBar.
     */
    val progress: ImageView = itemView.findViewById(R.id.item_quiz_progress)
}
