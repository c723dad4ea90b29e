/*
 * Wraps one lesson row, identified by its id, and reads its columns through getColumn with a
 * column map shared by all lessons. It lazily loads the lesson's quiz ids and category ids from
 * the lesson_quiz and lesson_category link tables into lists it keeps and hands back. Through
 * getCursorMedias it supplies the query over lesson_media joined to media. Per-user progress lives
 * in lesson_user rows keyed by user id and lesson id. Status is read with a READY default and
 * written by updating an existing row or inserting a new one, while the two timestamp setters only
 * ever update. Every database access goes through LearningManager with ? placeholders bound from
 * the ids.
 */
package com.garrino.learning.core.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garrino.learning.core.config.LearningManager;
import com.garrino.learning.core.data.common.Ordering;
import com.garrino.learning.core.data.common.Status;
import com.garrino.learning.core.database.ColumnInfo;
import com.garrino.learning.core.database.SQLiteHelper;
import com.garrino.learning.core.database.contract.relationship.lesson.LessonCategoryTable;
import com.garrino.learning.core.database.contract.relationship.lesson.LessonMediaTable;
import com.garrino.learning.core.database.contract.relationship.lesson.LessonQuizTable;
import com.garrino.learning.core.database.contract.relationship.user.lesson.UserLessonTable;
import com.garrino.learning.core.database.contract.table.media.MediaTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LessonDataBase extends EntityDataBaseWithMedias
{
    //////////////
    // ATTRIBUTE //
    //

    protected static final HashMap<String, ColumnInfo> columnsInfo = new HashMap<>();

    /**
     * Filled by getQuizzes and returned to callers as is, so a caller holds this very list and
     * sees it cleared and refilled when a different ordering is requested.
     */
    protected final List<QuizDataBase> quizzes = new ArrayList<>();
    /**
     * Ordering the quizzes list was last loaded with; asking for another ordering triggers a
     * reload.
     */
    protected Ordering orderingQuizzes;

    /**
     * Same role as quizzes, for categories, with its own ordering field so the two caches reload
     * independently.
     */
    protected final List<CategoryDataBase> categories = new ArrayList<>();
    protected Ordering orderingCategories;

    ///////////////////
    // MANDATORY APIS//
    //

    public LessonDataBase(int id)
    {
        super(id);
    }

    @Override protected HashMap<String, ColumnInfo> getColumnsInfo()
    {
        return columnsInfo;
    }

    ////////////////
    // APIS GETTER//
    //

    public List<QuizDataBase> getQuizzes()
    {
        return getQuizzes(Ordering.ASC);
    }

    /**
     * Reloads only when the cache is empty or was built with another ordering, so repeated calls
     * with the same ordering run no query. Example: getQuizzes(ASC) then getQuizzes(DESC) runs two
     * queries, and a third call with DESC reuses the list. A lesson with no quizzes leaves the
     * list empty, so for such a lesson every call queries again.
     */
    public List<QuizDataBase> getQuizzes(Ordering ordering)
    {
        if(quizzes.isEmpty() || orderingQuizzes != ordering)
        {
            quizzes.clear();
            orderingQuizzes = ordering;

            // Selects the quiz ids linked to this lesson, sorted by the link table's ordering
            // column. The ordering value is concatenated through its toString into the ORDER BY
            // text, and getId() binds the single ? placeholder.
            Cursor cursor =
                LearningManager.rawQuery(SQLiteHelper.query(LessonQuizTable.getQuizId(), "lesson_quiz",
                                                            LessonQuizTable.getLessonId() + " =? ",
                                                            LessonQuizTable.getOrdering() + " " + ordering),
                                         new String[]{String.valueOf(getId())});

            // moveToFirst is false on an empty result, so the do-while only runs when at least one
            // row exists. Column 0 is the quiz id, the only column selected.
            if(cursor.moveToFirst())
            {
                do
                {
                    quizzes.add(new QuizDataBase(cursor.getInt(0)));
                } while(cursor.moveToNext());
            }

            cursor.close();
        }
        return quizzes;
    }

    public List<CategoryDataBase> getCategories()
    {
        return getCategories(Ordering.ASC);
    }

    /**
     * Same caching rules as getQuizzes, applied to the lesson_category link table and the category
     * ordering field.
     */
    public List<CategoryDataBase> getCategories(Ordering ordering)
    {
        if(categories.isEmpty() || orderingCategories != ordering)
        {
            categories.clear();
            orderingCategories = ordering;

            Cursor cursor =
                LearningManager.rawQuery(SQLiteHelper.query(LessonCategoryTable.getCategoryId(),
                                                            "lesson_category",
                                                            LessonCategoryTable.getLessonId() + " =? ",
                                                            LessonCategoryTable.getOrdering() + " " + ordering),
                                         new String[]{String.valueOf(getId())});

            if(cursor.moveToFirst())
            {
                do
                {
                    categories.add(new CategoryDataBase(cursor.getInt(0)));
                } while(cursor.moveToNext());
            }

            cursor.close();
        }
        return categories;
    }

    /**
     * Selects the media id and the link's type column from lesson_media left-joined to media on
     * the media id, limited to this lesson. suffix is pasted straight after the lesson-id test, so
     * it must be empty or continue the WHERE clause, for example with AND. condition binds
     * placeholders by position: its first entry is the lesson id, and any further entries fill the
     * ? marks in suffix in order.
     */
    @Override protected Cursor getCursorMedias(String suffix, Ordering ordering, String[] condition)
    {

        return LearningManager.rawQuery(SQLiteHelper.query(LessonMediaTable.getMediaId() + " , " + LessonMediaTable.getType(),
                                                           "lesson_media",
                                                           SQLiteHelper.leftJoinToString("media",
                                                                                         MediaTable.getId() + " = " +
                                                                                         LessonMediaTable.getMediaId()),
                                                           LessonMediaTable.getLessonId() + " =? " + suffix,
                                                           LessonMediaTable.getOrdering() + " " + ordering),
                                        condition);
    }

    public String getSlug()
    {
        return (String) getColumn("slug");
    }

    public String getName()
    {
        return (String) getColumn("name");
    }

    public String getContent()
    {
        return (String) getColumn("content");
    }

    public String getDescription()
    {
        return (String) getColumn("description");
    }

    /**
     * The stored value is cast to Integer and unboxed, so a null column throws
     * NullPointerException instead of giving 0; getUpdatedAt behaves the same way.
     */
    public int getCreatedAt()
    {
        return (Integer) getColumn("created_at");
    }

    public int getUpdatedAt()
    {
        return (Integer) getColumn("updated_at");
    }

    public String getAuthorId()
    {
        return (String) getColumn("author_id");
    }

    /**
     * The stored integer is used as an index into Status.values(), the same ordinal that setStatus
     * writes. Reordering the Status constants therefore changes what existing rows mean, and an
     * index outside the array throws. With no row for this user and lesson, READY is returned and
     * nothing is written.
     */
    public Status getStatus(int userId)
    {
        Cursor cursor = LearningManager
            .rawQuery(SQLiteHelper.query(UserLessonTable.getStatus(), "lesson_user",
                                         UserLessonTable.getUserId() + " =?  AND " +
                                         UserLessonTable.getLessonId() + " =? "),
                      new String[]{String.valueOf(userId), String.valueOf(getId())});

        Status status = Status.READY;

        if(cursor.moveToFirst())
        {
            status = Status.values()[cursor.getInt(0)];
        }

        cursor.close();

        return status;
    }

    /**
     * Looks up the user and lesson row first. If it exists, only status is updated; otherwise a
     * row holding both ids and the status is inserted. Returns true only when the update or insert
     * returns a positive value.
     */
    public boolean setStatus(int userId, Status status)
    {
        long rowId = 0;

        Cursor cursor =
            LearningManager.rawQuery(SQLiteHelper.query(UserLessonTable.getStatus(), "lesson_user",
                                                        UserLessonTable.getUserId() + " =?  AND " +
                                                        UserLessonTable.getLessonId() + " =? "),
                                     new String[]{String.valueOf(userId), String.valueOf(getId())});

        if(cursor.moveToFirst())
        {
            ContentValues values = new ContentValues();

            // Stored as the ordinal, which is how getStatus decodes it.
            values.put("status", status.ordinal());

            rowId = LearningManager.update("lesson_user", values,
                                           UserLessonTable.getUserId() + " =?  AND " +
                                           UserLessonTable.getLessonId() + " =? ",
                                           new String[]{String.valueOf(userId), String.valueOf(getId())});
        }
        else
        {
            ContentValues values = new ContentValues();

            values.put("user_id", userId);
            values.put("lesson_id", getId());
            values.put("status", status.ordinal());

            // CONFLICT_FAIL makes a constraint clash fail this insert rather than replace an
            // existing row.
            rowId = LearningManager.insert("lesson_user", values, SQLiteDatabase.CONFLICT_FAIL);
        }

        cursor.close();

        return rowId > 0;
    }

    /**
     * Only updates an existing lesson_user row, such as one created by setStatus. When the user
     * has no row for this lesson, nothing is written and false comes back.
     */
    public boolean setLastLocalUpdateTimestamp(int userId, long timestamp)
    {
        long rowId = 0;

        Cursor cursor = LearningManager
            .rawQuery(SQLiteHelper.query(UserLessonTable.getLastLocalUpdate(),
                                         "lesson_user",
                                         UserLessonTable.getUserId() + " =?  AND " +
                                         UserLessonTable.getLessonId() + " =? "),
                      new String[]{String.valueOf(userId), String.valueOf(getId())});

        if(cursor.moveToFirst())
        {
            ContentValues values = new ContentValues();

            values.put("last_local_update", timestamp);

            rowId = LearningManager.update("lesson_user", values,
                                           UserLessonTable.getUserId() + " =?  AND " +
                                           UserLessonTable.getLessonId() + " =? ",
                                           new String[]{String.valueOf(userId), String.valueOf(getId())});
        }

        cursor.close();

        return rowId > 0;
    }

    /**
     * Same pattern as setLastLocalUpdateTimestamp, writing last_bookmark_sync instead; again no
     * row is ever created.
     */
    public boolean setLastBookmarkSyncTimestamp(int userId, long timestamp)
    {
        long rowId = 0;

        Cursor cursor = LearningManager
            .rawQuery(SQLiteHelper.query(UserLessonTable.getLastBookmarkSync(), "lesson_user",
                                         UserLessonTable.getUserId() + " =?  AND " +
                                         UserLessonTable.getLessonId() + " =? "),
                      new String[]{String.valueOf(userId), String.valueOf(getId())});

        if(cursor.moveToFirst())
        {
            ContentValues values = new ContentValues();

            values.put("last_bookmark_sync", timestamp);

            rowId = LearningManager.update("lesson_user", values,
                                           UserLessonTable.getUserId() + " =?  AND " +
                                           UserLessonTable.getLessonId() + " =? ",
                                           new String[]{String.valueOf(userId), String.valueOf(getId())});
        }

        cursor.close();

        return rowId > 0;
    }

    ///////////////////
    // OVERRIDE APIS //
    //

    @Override public String toString()
    {
        // Calls every getter, so a null created_at or updated_at makes toString throw through the
        // Integer unboxing.
        return "lesson {"
               + "id : " + getId()
               + "\nslug : " + getSlug()
               + "\nname : " + getName()
               + "\ncontent : " + getContent()
               + "\ndescription : " + getDescription()
               + "\ncreatedAt : " + getCreatedAt()
               + "\nupdatedAt : " + getUpdatedAt()
               + "\nAuthor id : " + getAuthorId() + "\n}";
    }

    @Override protected String getTable()
    {
        return "lesson";
    }
}
