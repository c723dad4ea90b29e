/*
 * Supplies table-qualified column names for the answer_user table, which holds user, quiz,
 * generated quiz, custom quiz, subquestion and answer ids plus text and placeholder columns. Some
 * id names come from the implemented interfaces and others are literals; each getter prefixes
 * TABLE and a dot.
 */
package com.garrino.learning.core.database.contract.relationship.user.answer;

import com.garrino.learning.core.database.contract.relationship.answer.AnswerRelationshipColumn;
import com.garrino.learning.core.database.contract.relationship.customquiz.CustomQuizRelationshipColumn;
import com.garrino.learning.core.database.contract.relationship.generatedquiz.GeneratedQuizRelationshipColumn;
import com.garrino.learning.core.database.contract.relationship.quiz.QuizRelationshipColumn;
import com.garrino.learning.core.database.contract.relationship.subquestion.SubQuestionRelationshipColumn;
import com.garrino.learning.core.database.contract.relationship.user.UserRelationshipColumn;

public class UserAnswerTable
        implements UserRelationshipColumn, QuizRelationshipColumn, GeneratedQuizRelationshipColumn,
                   CustomQuizRelationshipColumn, SubQuestionRelationshipColumn, AnswerRelationshipColumn {

    public static final String TABLE = "answer_user";

    /**
     * TEXT and PLACEHOLDER hold bare names declared here rather than in an interface; getText and
     * getPlaceholder add the table prefix.
     */
    public static final String TEXT = "text";

    public static final String PLACEHOLDER = "placeholder";

    private UserAnswerTable() {
        throw new IllegalAccessError("Utility class");
    }

    public static String getUserId() {
        return TABLE + '.' + USER_ID;
    }

    public static String getQuizId() {
        return TABLE + '.' + QUIZ_ID;
    }

    public static String getGeneratedQuizId() {
        // generated_quiz_id and custom_quiz_id are literals, giving for example
        // "answer_user.generated_quiz_id".
        return TABLE + ".generated_quiz_id";
    }

    public static String getCustomQuizId() {
        return TABLE + ".custom_quiz_id";
    }

    public static String getSubQuestionId() {
        return TABLE + '.' + SUB_QUESTION_ID;
    }

    public static String getAnswerId() {
        return TABLE + ".answer_id";
    }

    public static String getText() {
        // Returns "answer_user.text", built from the TEXT constant above.
        return TABLE + '.' + TEXT;
    }

    public static String getPlaceholder() {
        return TABLE + '.' + PLACEHOLDER;
    }
}
