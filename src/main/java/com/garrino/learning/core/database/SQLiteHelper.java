/*
 * Builds SQL query text by joining fixed keyword fragments with pieces supplied by the caller.
 * Each fragment carries its own surrounding spaces, so pieces can be appended directly. Fragments
 * such as EQUAL_ARGUMENT and LIKE end in "?" placeholders, whose values are bound separately.
 */
package com.garrino.learning.core.database;

import android.text.TextUtils;
import android.util.Log;

import com.garrino.learning.core.config.LearningManager;

public final class SQLiteHelper {

    public static final String AND = " AND ";
    public static final String OR = " OR ";
    public static final String FROM = " FROM ";
    public static final String WHERE = " WHERE ";
    public static final String ORDER_BY = " ORDER BY ";
    public static final String LIKE = " LIKE ?";
    public static final String SELECT = "SELECT ";
    public static final String SUM = " SUM(";
    public static final String EQUAL_ARGUMENT = " =? ";
    public static final String LEFT_JOIN = " LEFT JOIN ";
    public static final String ON = " ON ";
    public static final String SUPERIOR = " > ";
    public static final String SUPERIOR_EQUAL = " >= ";
    public static final String IN = " IN (";
    public static final String EQUAL = " = ";
    public static final String IS_NULL = " IS NULL";
    public static final String IS_NOT_NULL = " IS NOT NULL";
    public static final String SUPERIOR_TO_ZERO = " >0 ";

    private static final String TAG = SQLiteHelper.class.getSimpleName();

    // Utility class does not need to be instanced
    private SQLiteHelper() {
        // Throws even when reached through reflection, so no instance can exist.
        throw new IllegalAccessError("Utility class");
    }

    /**
     * The shorter overloads pass null for the parts they omit, and all of them end in the
     * five-argument form.
     */
    public static String query(String distinct, String table) {
        return query(distinct, table, null, null);
    }

    public static String query(String distinct, String table, String where) {
        return query(distinct, table, where, null);
    }

    public static String query(String distinct, String table, String where, String orderBy) {
        return query(distinct, table, null, where, orderBy);
    }

    /**
     * Produces "SELECT distinct FROM table join WHERE where ORDER BY orderBy", leaving out any
     * null or empty part; distinct is inserted as written, so it carries the column list. Example:
     * ("*", "quiz", null, "id =? ", "id") gives "SELECT * FROM quiz WHERE id =?  ORDER BY id".
     */
    public static String query(String distinct, String table, String join, String where, String orderBy) {

        StringBuilder sb = new StringBuilder(SELECT + distinct + FROM + table);

        // join is appended with no separator, so it must start with a space, as the output of
        // leftJoinToString does.
        if (!TextUtils.isEmpty(join)) {
            sb.append(join);
        }

        if (!TextUtils.isEmpty(where)) {
            sb.append(WHERE).append(where);
        }
        if (!TextUtils.isEmpty(orderBy)) {
            sb.append(ORDER_BY).append(orderBy);
        }

        // The full query text is logged only in debug mode.
        if (LearningManager.isDebug()) {
            Log.i(TAG, "query " + sb.toString());
        }

        return sb.toString();
    }

    /**
     * For example, "score" gives " SUM(score) ".
     */
    public static String sumToString(String field) {
        StringBuilder sum = new StringBuilder();
        sum.append(SUM).append(field).append(") ");
        return sum.toString();
    }

    /**
     * Wraps a list or a subquery: "1,2" gives " IN (1,2) ".
     */
    public static String inToString(String where) {
        StringBuilder in = new StringBuilder();
        in.append(IN).append(where).append(") ");
        return in.toString();
    }

    /**
     * For example, ("quiz", "quiz.id = q.quiz_id") gives " LEFT JOIN quiz ON quiz.id = q.quiz_id".
     */
    public static String leftJoinToString(String table, String condition) {
        StringBuilder sku_join = new StringBuilder();
        sku_join.append(LEFT_JOIN).append(table).append(ON).append(condition);
        return sku_join.toString();
    }
}
