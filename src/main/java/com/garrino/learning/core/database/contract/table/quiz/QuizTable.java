/*
 * Prefixes each quiz column with the table name to give a qualified name, so getTotalScore()
 * returns "quiz.total_score" and getQuestionCount() returns "quiz.question_count". The bare names
 * come from QuizColumn, which it implements. All members are static and the constructor throws, so
 * callers use the class only as a namespace for these strings.
 */
package com.garrino.learning.core.database.contract.table.quiz;

import com.garrino.learning.core.database.contract.table.common.EntityBaseColumn;

public class QuizTable implements
        QuizColumn,
        EntityBaseColumn {

    public static final String TABLE = "quiz";

    /**
     * Throws even for reflective calls, so no instance can be created.
     */
    private QuizTable() {
        throw new IllegalAccessError("Utility class");
    }

    public static String getId(){
        return TABLE + ".id";
    }

    public static String getName() {
        return TABLE + "." + NAME;
    }

    public static String getDescription() {
        return TABLE + "." + DESCRIPTION;
    }

    public static String getSlug() {
        return TABLE + "." + SLUG;
    }

    public static String getAuthorId() {
        return TABLE + "." + AUTHOR_ID;
    }

    public static String getQuestionCount() {
        return TABLE + "." + QUESTION_COUNT;
    }

    public static String getScore() {
        return TABLE + "." + SCORE;
    }

    public static String getTotalScore() {
        return TABLE + "." + TOTAL_SCORE;
    }

    public static String getCreatedAt() {
        return TABLE + "." + CREATED_AT;
    }

    public static String getUpdatedAt() {
        return TABLE + "." + UPDATED_AT;
    }
}
