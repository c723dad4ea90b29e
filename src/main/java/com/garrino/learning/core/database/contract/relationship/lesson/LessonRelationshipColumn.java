/*
 * Bare lesson column name that link tables inherit and prefix.
 */
package com.garrino.learning.core.database.contract.relationship.lesson;

public interface LessonRelationshipColumn {

    String LESSON_ID = "lesson_id";
}
