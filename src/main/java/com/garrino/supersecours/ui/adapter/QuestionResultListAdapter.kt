/*
 * Lists quiz results one row per result, each with a title built from the result's ordering values
 * and a right or wrong icon. setDataList replaces the list whole and rebinds every row. A click on
 * a row hands its model to the optional listener.
 */
package com.garrino.supersecours.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garrino.supersecours.R
import com.garrino.supersecours.model.QuestionResultItemModel
import com.garrino.supersecours.ui.adapter.holder.QuestionResultViewHolder

class QuestionResultListAdapter : RecyclerView.Adapter<QuestionResultViewHolder>() {

    interface OnItemClickListener {
        fun onQuestionResultItemClicked(questionResultItemModel: QuestionResultItemModel)
    }

    private var onItemClickListener: OnItemClickListener? = null

    private var dataList = emptyList<QuestionResultItemModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionResultViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_question_result, parent, false)
        return QuestionResultViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: QuestionResultViewHolder, position: Int) {
        val questionResultItemModel = dataList[position]

        // A single ordering value uses the singular title string. Two or more use the plural
        // string with only the first two values, so ordering must hold at least one entry or the
        // [0] read throws.
        if (questionResultItemModel.ordering.size == 1) {
            holder.title.text = holder.itemView.context.getString(R.string.question_result_title, questionResultItemModel.ordering[0])
        } else {
            holder.title.text = holder.itemView.context.getString(R.string.questions_result_title, questionResultItemModel.ordering[0], questionResultItemModel.ordering[1])
        }
        holder.itemView.setOnClickListener {
            onItemClickListener?.onQuestionResultItemClicked(questionResultItemModel)
        }
        // isAnswerGood alone picks the icon, set on every bind so a recycled row never keeps the
        // last one.
        if (questionResultItemModel.isAnswerGood)
            holder.state.setImageResource(R.drawable.ic_question_right)
        else
            holder.state.setImageResource(R.drawable.ic_question_wrong)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    fun setDataList(list: List<QuestionResultItemModel>) {
        dataList = list
        notifyDataSetChanged()
    }
}
