package com.garrino.learning.core.database.contract.relationship.quiz;

public interface QuizRelationshipColumn {

    /**
     * Bare column name shared by every table that links to a quiz.
     */
    String QUIZ_ID = "quiz_id";
}
