package com.garrino.supersecours.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garrino.supersecours.R
import com.garrino.supersecours.model.QuizFailedItemModel
import com.garrino.supersecours.ui.adapter.holder.QuizFailedViewHolder

/**
 * Shows failed quizzes; every row's description carries the success rate taken from the row at
 * position 0.
 */
class QuizFailedListAdapter : RecyclerView.Adapter<QuizFailedViewHolder>() {

    private var dataList: List<QuizFailedItemModel> = emptyList()
    private var successRate = 0f

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuizFailedViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_quiz_failed, parent, false)
        return QuizFailedViewHolder(view)
    }

    override fun getItemCount() = dataList.size

    override fun onBindViewHolder(holder: QuizFailedViewHolder, position: Int) {

        val model = dataList[position]

        holder.title.setText(model.name)

        // The first row, the lowest score, gets the red thermometer
        if (position == 0) {
            holder.progress.setImageResource(R.drawable.ic_thermometre_red)
        } else {
            holder.progress.setImageResource(R.drawable.ic_thermometre_orange)
        }

        // Every row shows the rate of the current list's first item.
        holder.description.setText(
                holder.itemView.context.getString(R.string.quiz_failed_success_rate, successRate.toInt())
        )
    }

    fun setDataList(list: List<QuizFailedItemModel>) {
        this.dataList = list
        // The rate is computed from the first item only and shown on every row. Assumes a float
        // score type; with totalScore at zero this yields infinity or NaN. Example: 6 of 10 gives 60.
        successRate = list.firstOrNull()?.let { it.currentScore / it.totalScore * 100 } ?: 0f
        notifyDataSetChanged()
    }
}
