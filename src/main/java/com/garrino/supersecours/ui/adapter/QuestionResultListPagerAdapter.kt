/*
 * Feeds a ViewPager one result fragment per question. Each is built from the constructor's
 * category, quiz id, name and type plus the question's first ordering value and id. As a
 * FragmentStatePagerAdapter it can drop fragments and later rebuild them through getItem. So the
 * list set by setDataList must stay in step with what the pager shows.
 */
package com.garrino.supersecours.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.garrino.supersecours.domain.question.Question
import com.garrino.supersecours.domain.quiz.Quiz
import com.garrino.supersecours.model.QuestionItemModel
import com.garrino.supersecours.ui.fragment.quiz.result.QuestionResultAnswerSelectableFragment

class QuestionResultListPagerAdapter(fm: FragmentManager,
                                     private val categoryName: String,
                                     private val quizType: Quiz.QuizType,
                                     private val quizId: Int,
                                     private val quizName: String
                                     ) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private var questionItemModelList: List<QuestionItemModel> = emptyList()

    override fun getItem(position: Int): Fragment {
        val questionItemModel = questionItemModelList[position]
        val idQuestion = questionItemModel.id
        // Both selectable types map to the same fragment; as a when expression it must cover every
        // Question.Type to compile.
        return when (questionItemModel.type) {
            Question.Type.SELECTABLE_SINGLE, Question.Type.SELECTABLE_ALL -> QuestionResultAnswerSelectableFragment.newInstance(categoryName,
                quizId, quizName, quizType, questionItemModel.ordering[0], idQuestion)
        }
    }

    override fun getCount(): Int {
        return questionItemModelList.size
    }

    fun setDataList(questionItemModelList: Collection<QuestionItemModel>) {
        validateQuestionsCollection(questionItemModelList)
        // The collection is cast, so it must already be a List.
        this.questionItemModelList = questionItemModelList as List<QuestionItemModel>
        notifyDataSetChanged()
    }

    /**
     * Lets the host read the question shown at a pager position, using the same indexing as
     * getItem.
     */
    fun getQuestionItemModel(position: Int) = questionItemModelList[position]

    private fun validateQuestionsCollection(questionList: Collection<QuestionItemModel>) {
        if (questionList == null) {
            throw IllegalArgumentException("The list cannot be null")
        }
    }
}
