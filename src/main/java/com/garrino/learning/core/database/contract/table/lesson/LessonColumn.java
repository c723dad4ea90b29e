/*
 * Unqualified column names of the lesson table, inherited by LessonTable through its implements
 * clause.
 */
package com.garrino.learning.core.database.contract.table.lesson;

interface LessonColumn {

    String NAME = "name";
    String CONTENT = "content";
    String DESCRIPTION = "description";
    String SLUG = "slug";
    String AUTHOR_ID = "author_id";
    String CREATED_AT = "created_at";
    String UPDATED_AT = "updated_at";
}
