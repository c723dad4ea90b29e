/*
 * Supplies qualified column names for the lesson_quiz link table by prefixing column names with
 * TABLE and a dot.
 */
package com.garrino.learning.core.database.contract.relationship.lesson;

import com.garrino.learning.core.database.contract.relationship.common.OrderingRelationshipColumn;
import com.garrino.learning.core.database.contract.relationship.quiz.QuizRelationshipColumn;

public class LessonQuizTable implements LessonRelationshipColumn, QuizRelationshipColumn, OrderingRelationshipColumn {

    public static final String TABLE = "lesson_quiz";

    private LessonQuizTable() {
        // Utility class
        throw new IllegalAccessError("Utility class");
    }

    public static String getLessonId() { return TABLE + "." + LESSON_ID; }
    /**
     * This getter uses a literal column name, returning lesson_quiz.quiz_id.
     */
    public static String getQuizId() { return TABLE + ".quiz_id"; }
    public static String getOrdering() { return TABLE + "." + ORDERING; }
}
