/*
 * Bare column names for the category table: descriptive fields, lft, rgt and lvl values, a parent
 * id, and paired direct and deep counters for lessons, quizzes, generated quizzes and children.
 */
package com.garrino.learning.core.database.contract.table.category;

public interface CategoryColumn {
    String NAME = "name";
    String DESCRIPTION = "description";
    String SLUG = "slug";
    String LFT = "lft";
    String RGT = "rgt";
    String LVL = "lvl";

    String PARENT_ID = "parent_id";

    String NB_LESSON_DIRECT = "nb_lesson_direct";
    String NB_LESSON_DEEP = "nb_lesson_deep";
    String NB_QUIZ_DIRECT = "nb_quiz_direct";
    String NB_QUIZ_DEEP = "nb_quiz_deep";
    String NB_GENERATED_QUIZ_DIRECT = "nb_generated_quiz_direct";
    String NB_GENERATED_QUIZ_DEEP = "nb_generated_quiz_deep";
    String NB_CHILD_DIRECT = "nb_child_direct";
    String NB_CHILD_DEEP = "nb_child_deep";
}
