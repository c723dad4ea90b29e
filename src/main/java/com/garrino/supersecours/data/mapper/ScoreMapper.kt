/*
 * Turns stored scores into domain scores that hold the creation time as a Long and the value as a
 * percentage of the quiz total.
 */
package com.garrino.supersecours.data.mapper

import com.garrino.learning.core.data.ScoreDataBase
import com.garrino.supersecours.domain.user.Score

/**
 * For example, value 7 with totalScore 20 gives 7*100/20 = 35.
 */
fun scoreMapper(scoreDataBase: ScoreDataBase) : Score {
    return Score(
            scoreDataBase.createdAt.toLong(),
            scoreDataBase.value * 100 / scoreDataBase.quiz.totalScore
    )
}

fun scoreListMapper(scoreDataBaseList: List<ScoreDataBase>): List<Score> { return scoreDataBaseList.map { scoreMapper(it) } }
