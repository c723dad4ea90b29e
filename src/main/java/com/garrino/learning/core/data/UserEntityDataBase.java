/*
 * Represents a row of the user table, found by name: the constructor looks the name up and inserts
 * a new row when none exists, leaving the id in the inherited field. The name is cached and can be
 * rewritten; score and lesson queries all filter by this user's id. The getScores overloads all
 * lead to one method that builds a WHERE clause from an optional quiz type, quiz ids, a creation
 * timestamp floor and a row limit, newest first. Two more queries pick out lessons and scores
 * still waiting to be uploaded for bookmark sync.
 */
package com.garrino.learning.core.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.garrino.learning.core.config.LearningManager;
import com.garrino.learning.core.data.common.QuizType;
import com.garrino.learning.core.database.ColumnInfo;
import com.garrino.learning.core.database.SQLiteHelper;
import com.garrino.learning.core.database.contract.relationship.user.lesson.UserLessonTable;
import com.garrino.learning.core.database.contract.relationship.user.score.UserQuizScoreTable;
import com.garrino.learning.core.database.contract.table.user.UserTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserEntityDataBase extends EntityDataBase {

    /**
     * Static, so shared by every UserEntityDataBase and handed to the base class through
     * getColumnsInfo.
     */
    protected static final HashMap<String, ColumnInfo> columnsInfo = new HashMap<>();
    /**
     * Cache for the name column, filled by getName or setName; the constructor argument isn't
     * stored here.
     */
    private String name;

    public UserEntityDataBase(String name) {
        super();
        synchronized (this) {
            // Look the user up by name, creating it if absent
            Cursor cursor = LearningManager.rawQuery(SQLiteHelper.query(
                    UserTable.getId(),
                    "user",
                    UserTable.getName() + " =? "
            ), new String[] { name });

            if (cursor.moveToFirst()) {
                id = cursor.getInt(0);
            } else {
                ContentValues contentValues = new ContentValues();
                contentValues.put("name", name);
                // The row id returned by the insert becomes this user's id.
                id = (int) LearningManager.insert(getTable(), contentValues, SQLiteDatabase.CONFLICT_FAIL);
            }

            cursor.close();
        }
    }

    @Override
    protected HashMap<String, ColumnInfo> getColumnsInfo() {
        return columnsInfo;
    }

    public String getName() {
        // A null or empty cache triggers a read of the name column, so an empty stored name is
        // re-read on each call.
        if(TextUtils.isEmpty(name)) {
            name = (String) getColumn("name");
        }

        return name;
    }

    public boolean setName(String name) {
        // The cache changes even when no row is updated, e.g. an id with no user row leaves id at
        // -1 and returns false.
        this.name = name;
        Cursor cursor = LearningManager.rawQuery(SQLiteHelper.query(
                UserTable.getId(),
                "user",
                UserTable.getId() + " =? "
        ), new String[] { Integer.toString(this.id) });

        ContentValues contentValues = new ContentValues();
        contentValues.put("name", name);
        long id = -1;
        if (cursor.moveToFirst()) {
            // Returns true only when update reports more than zero rows changed.
            id = LearningManager.update(getTable(), contentValues, UserTable.getId() + " =? ", new String[] { Integer.toString(this.id) });
        }

        cursor.close();
        return id > 0;
    }

    public List<ScoreDataBase> getScores() {
        // A timestamp of 0 keeps every score whose creation time is not negative; a limit of -1
        // adds no LIMIT.
        return getScores(null, null, 0, -1);
    }

    public List<ScoreDataBase> getScores(int limit) {
        return getScores(null, null, 0, limit);
    }

    public List<ScoreDataBase> getScores(long createdFromTimestamp) {
        return getScores(null, null, createdFromTimestamp, -1);
    }

    public List<ScoreDataBase> getScores(QuizType quizType) {
        return getScores(quizType, null, 0, -1);
    }

    public List<ScoreDataBase> getScores(QuizType quizType, int limit) {
        return getScores(quizType, null, 0, limit);
    }

    public List<ScoreDataBase> getScores(QuizType quizType, long createdFromTimestamp) {
        return getScores(quizType, null, createdFromTimestamp, -1);
    }

    public List<ScoreDataBase> getScores(QuizType quizType, Integer[] quizIds) {
        return getScores(quizType, quizIds, 0, -1);
    }

    public List<ScoreDataBase> getScores(QuizType quizType, Integer[] quizIds, long createdFromTimestamp) {
        return getScores(quizType, quizIds, createdFromTimestamp, -1);
    }

    public List<ScoreDataBase> getScores(QuizType quizType, Integer[] quizIds, int limit) {
        return getScores(quizType, quizIds, 0, limit);
    }

    public List<ScoreDataBase> getScores(QuizType quizType, Integer[] quizIds, long createdFromTimestamp, int limit) {
        String where = UserQuizScoreTable.getUserId() + " =? ";
        String orderBy = UserQuizScoreTable.getCreateAt() + " DESC ";
        String quizColumnName = "";
        // A null quiz type adds no column filter, so scores from all three quiz kinds are
        // returned.
        if (quizType != null) {
            switch (quizType) {
                case STORED:
                    quizColumnName = UserQuizScoreTable.getQuizId();
                    where += " AND " + UserQuizScoreTable.getQuizId() + " IS NOT NULL";
                    break;
                case GENERATED:
                    quizColumnName = UserQuizScoreTable.getGeneratedQuizId();
                    where += " AND " + UserQuizScoreTable.getGeneratedQuizId() + " IS NOT NULL";
                    break;
                case CUSTOM:
                    quizColumnName = UserQuizScoreTable.getCustomQuizId();
                    where += " AND " + UserQuizScoreTable.getCustomQuizId() + " IS NOT NULL";
                    break;
            }
        }

        where += " AND " + UserQuizScoreTable.getCreateAt() + " >= " + createdFromTimestamp;

        // Ids are joined with commas into an IN list, e.g. [3, 7] becomes IN (3,7); a null or
        // empty array adds no filter.
        if(quizIds != null && quizIds.length > 0) {
            if(TextUtils.isEmpty(quizColumnName)) {
                // Without a quiz type, the ids may match any of the three quiz columns
                where += " AND (" +
                        UserQuizScoreTable.getQuizId() + " IN (" + TextUtils.join(",", quizIds) + ") OR " +
                        UserQuizScoreTable.getGeneratedQuizId() + " IN (" + TextUtils.join(",", quizIds) + ") OR " +
                        UserQuizScoreTable.getCustomQuizId() + " IN (" + TextUtils.join(",", quizIds) + "))";
            } else {
                where += " AND " + quizColumnName + " IN (" +TextUtils.join(",", quizIds) + ")";
            }
        }

        // LIMIT is appended to the ordering text so it follows ORDER BY in the built query, e.g.
        // limit 5 yields the five newest scores.
        if(limit > 0) {
            orderBy += " LIMIT " + limit;
        }

        Cursor cursor = LearningManager.rawQuery(SQLiteHelper.query(
                UserQuizScoreTable.getId() + "," + UserQuizScoreTable.getCreateAt(),
                "score_quiz_user",
                where,
                orderBy
        ), new String[] { Integer.toString(getId())});

        List<ScoreDataBase> scores = new ArrayList<>();
        if(cursor.moveToFirst()) {
            do {
                // Only the id column is read; each ScoreDataBase loads its own columns.
                scores.add(new ScoreDataBase(cursor.getInt(0)));
            } while (cursor.moveToNext());
        }

        cursor.close();
        return scores;
    }

    public List<LessonDataBase> getLessonsToUploadOnBookmark() {
        // Selects lessons edited locally after the last bookmark sync, or never synced, marked by
        // a sync value of 0.
        Cursor cursor = LearningManager.rawQuery(SQLiteHelper.query(
                UserLessonTable.getLessonId(),
                "lesson_user",
                UserLessonTable.getUserId() + " =?  AND " +
                        " ( " + UserLessonTable.getLastLocalUpdate() + " > " + UserLessonTable.getLastBookmarkSync() +
                        " OR " + UserLessonTable.getLastBookmarkSync() + " =  0 )"
        ), new String[] { Integer.toString(id) });

        List<LessonDataBase> lessons = new ArrayList<>();
        if(cursor.moveToFirst()) {
            do {
                lessons.add(new LessonDataBase(cursor.getInt(0)));
            } while(cursor.moveToNext());
        }

        cursor.close();
        return lessons;
    }

    public List<ScoreDataBase> getScoresToUploadOnBookmark() {
        // Scores with no bookmark id yet have not been uploaded.
        Cursor cursor = LearningManager.rawQuery(SQLiteHelper.query(
                UserQuizScoreTable.getId(),
                "score_quiz_user",
                UserQuizScoreTable.getUserId() + " =?  AND " +
                        UserQuizScoreTable.getBookmarkId() + " IS NULL"
        ), new String[] { Integer.toString(id) });

        List<ScoreDataBase> scores = new ArrayList<>();
        if(cursor.moveToFirst()) {
            do {
                scores.add(new ScoreDataBase(cursor.getInt(0)));
            } while(cursor.moveToNext());
        }

        cursor.close();
        return scores;
    }

    @Override
    protected String getTable() {
        return "user";
    }

    @Override
    public String toString() {
        // getName may query the database when the name isn't cached.
        return "user {" +
                "id : " + getId() + "\n" +
                "name : " + getName() + "\n" +
                "}";
    }
}
