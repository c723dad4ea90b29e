/*
 * Holds a quiz's id, name, status, premium flag and current question id.
 */
package com.garrino.supersecours.model

import com.garrino.supersecours.domain.quiz.Quiz

class QuizNextModel(id: Int,
                    val name: String,
                    val status: Quiz.Status,
                    val isPremium: Boolean,
                    val currentQuestionId: Int) : EntityLearningModel(id)
