/*
 * Supplies table-qualified column names for quiz_lesson, each formed as TABLE plus a dot plus the
 * bare name, such as quiz_lesson.lesson_id.
 */
package com.garrino.learning.core.database.contract.relationship.quiz;

import com.garrino.learning.core.database.contract.relationship.common.OrderingRelationshipColumn;
import com.garrino.learning.core.database.contract.relationship.lesson.LessonRelationshipColumn;

public class QuizLessonTable
        implements QuizRelationshipColumn, LessonRelationshipColumn, OrderingRelationshipColumn {

    public static final String TABLE = "quiz_lesson";

    private QuizLessonTable() {
        throw new IllegalAccessError("Utility class");
    }

    public static String getQuizId() {
        // QUIZ_ID comes from QuizRelationshipColumn, so this returns "quiz_lesson.quiz_id".
        return TABLE + '.' + QUIZ_ID;
    }

    public static String getLessonId() {
        return TABLE + ".lesson_id";
    }

    public static String getOrdering() {
        return TABLE + ".ordering";
    }
}
