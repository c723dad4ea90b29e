/*
 * Package-private bare column names for generated_quiz, including an author column and two
 * separate score columns, basic and percentage.
 */
package com.garrino.learning.core.database.contract.table.generatedquiz;

interface GeneratedQuizColumn {
    String NAME = "name";
    String SLUG = "slug";
    String CREATED_AT = "created_at";
    String UPDATED_AT = "updated_at";
    String AUTHOR_ID = "author_id";
    String SCORE_BASIC = "score_basic";
    String SCORE_PERCENTAGE = "score_percentage";
}
