/*
 * Learning entity holding a quiz's scores, per-question results and optional next quiz.
 */
package com.garrino.supersecours.model

class QuizResultModel(id: Int, val currentScore : Float, val totalScore : Float, val questionList: List<QuestionResultItemModel>, val quizNext: QuizNextModel?) : EntityLearningModel(id)
