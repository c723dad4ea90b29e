/*
 * Supplies qualified column names for the generated_quiz_criteria_question link table. It carries
 * no ordering column.
 */
package com.garrino.learning.core.database.contract.relationship.generatedquizcriteria;

import com.garrino.learning.core.database.contract.relationship.question.QuestionRelationshipColumn;

public class GeneratedQuizCriteriaQuestionTable implements GeneratedQuizCriteriaRelationshipColumn, QuestionRelationshipColumn {

    public static final String TABLE = "generated_quiz_criteria_question";

    private GeneratedQuizCriteriaQuestionTable() {
        // Utility class
        throw new IllegalAccessError("Utility class");
    }

    public static String getGeneratedQuizCriteriaId() { return TABLE + "." + GENERATED_QUIZ_CRITERIA_ID; }
    /**
     * The question column is written as a literal, giving
     * generated_quiz_criteria_question.question_id.
     */
    public static String getQuestionId() { return TABLE + ".question_id"; }
}
