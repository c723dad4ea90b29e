/*
 * Provides qualified column names for score_question_user. Each getter prefixes a column with
 * "score_question_user." so joined queries can tell its columns apart. The table carries a score
 * column plus user, question and three quiz id columns: quiz, custom quiz and generated quiz. The
 * getters are stateless and independent.
 */
package com.garrino.learning.core.database.contract.relationship.user.score;

import com.garrino.learning.core.database.contract.relationship.customquiz.CustomQuizRelationshipColumn;
import com.garrino.learning.core.database.contract.relationship.generatedquiz.GeneratedQuizRelationshipColumn;
import com.garrino.learning.core.database.contract.relationship.question.QuestionRelationshipColumn;
import com.garrino.learning.core.database.contract.relationship.quiz.QuizRelationshipColumn;
import com.garrino.learning.core.database.contract.relationship.user.UserRelationshipColumn;

public class UserQuestionScoreTable implements ScoreColumn, UserRelationshipColumn, QuizRelationshipColumn, GeneratedQuizRelationshipColumn, QuestionRelationshipColumn, CustomQuizRelationshipColumn {
    public final static String TABLE = "score_question_user";

    /**
     * Throws if ever invoked, keeping the class a static-only holder.
     */
    private UserQuestionScoreTable() {
        throw new IllegalAccessError("Utility class");
    }

    /**
     * SCORE comes from ScoreColumn, giving score_question_user.score.
     */
    public static String getScore() {
        return TABLE + "." + SCORE;
    }

    public static String getUserId() {
        return TABLE + ".user_id";
    }

    public static String getQuizId() {
        return TABLE + ".quiz_id";
    }

    public static String getQuestionId() {
        return TABLE + ".question_id";
    }

    /**
     * Custom and generated quiz ids are separate columns beside quiz_id, each qualified the same
     * way, e.g. score_question_user.custom_quiz_id.
     */
    public static String getCustomQuizId() {
        return TABLE + ".custom_quiz_id";
    }

    public static String getGeneratedQuizId() {
        return TABLE + ".generated_quiz_id";
    }
}
