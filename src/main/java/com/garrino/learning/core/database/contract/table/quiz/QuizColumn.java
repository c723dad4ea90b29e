/*
 * Unqualified column names of the quiz table; declared public, so code in other packages can refer
 * to it directly.
 */
package com.garrino.learning.core.database.contract.table.quiz;

public interface QuizColumn {

    String NAME = "name";
    String DESCRIPTION = "description";
    String SLUG = "slug";
    String AUTHOR_ID = "author_id";
    String QUESTION_COUNT = "question_count";
    String SCORE = "score";
    String TOTAL_SCORE = "total_score";
    String CREATED_AT = "created_at";
    String UPDATED_AT = "updated_at";
}
