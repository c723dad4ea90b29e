/*
 * Caches five views of one quiz row: title and description text plus progress, download and
 * premium images, all looked up once.
 */
package com.garrino.supersecours.ui.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garrino.supersecours.R

class QuizViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val quizTitle: TextView = itemView.findViewById(R.id.quizTitle)
    val quizDescription: TextView = itemView.findViewById(R.id.quizDescription)
    val quizProgress: ImageView = itemView.findViewById(R.id.quizProgress)
    /**
     * A missing id makes construction throw, since these fields are non-null.
     */
    val quizDownload: ImageView = itemView.findViewById(R.id.quizDownload)
    val quizPremium: ImageView = itemView.findViewById(R.id.quizPremium)
}
