/*
 * Qualifies every category column with the table name, so getLFT() returns category.lft and
 * getNbChildDeep() returns category.nb_child_deep. Each getter is a pure concatenation of TABLE, a
 * dot and a constant from CategoryColumn or EntityBaseColumn, with no state and no required call
 * order.
 */
package com.garrino.learning.core.database.contract.table.category;

import com.garrino.learning.core.database.contract.table.common.EntityBaseColumn;

public class CategoryTable implements CategoryColumn, EntityBaseColumn {
    public final static String TABLE = "category";

    /**
     * Throws IllegalAccessError if invoked, so the class cannot be instantiated and only groups
     * static getters.
     */
    private CategoryTable() {
        throw new IllegalAccessError("Utility class");
    }

    public static String getId() {
        return TABLE + "." + ID;
    }

    public static String getName() {
        return TABLE + "." + NAME;
    }

    public static String getDescription() {
        return TABLE + "." + DESCRIPTION;
    }

    /**
     * The LFT, RGT and LVL getters keep the uppercase spelling of their constants but return
     * lowercase column names.
     */
    public static String getLFT() {
        return TABLE + "." + LFT;
    }

    public static String getRGT() {
        return TABLE + "." + RGT;
    }

    public static String getLVL() {
        return TABLE + "." + LVL;
    }

    public static String getParentId() {
        return TABLE + "." + PARENT_ID;
    }

    public static String getSlug() {
        return TABLE + "." + SLUG;
    }

    /**
     * Each counter has a direct and a deep getter; each one only names its own stored column, and
     * nothing is computed here.
     */
    public static String getNbLessonDirect() {
        return TABLE + "." + NB_LESSON_DIRECT;
    }

    public static String getNbLessonDeep() {
        return TABLE + "." + NB_LESSON_DEEP;
    }

    public static String getNbQuizDirect() {
        return TABLE + "." + NB_QUIZ_DIRECT;
    }

    public static String getNbQuizDeep() {
        return TABLE + "." + NB_QUIZ_DEEP;
    }

    public static String getNbGeneratedQuizDirect() {
        return TABLE + "." + NB_GENERATED_QUIZ_DIRECT;
    }

    public static String getNbGeneratedQuizDeep() {
        return TABLE + "." + NB_GENERATED_QUIZ_DEEP;
    }

    public static String getNbChildDirect() {
        return TABLE + "." + NB_CHILD_DIRECT;
    }

    public static String getNbChildDeep() {
        return TABLE + "." + NB_CHILD_DEEP;
    }

}
