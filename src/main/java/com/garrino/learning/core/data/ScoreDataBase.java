/*
 * Wraps one row of the quiz score table, found by its id, giving its value and time and lazily
 * built wrappers for the stored, generated or custom quiz it refers to. getQuizType tells which of
 * those references is set, and setBookmarkId ties the score to a bookmark.
 */
package com.garrino.learning.core.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garrino.learning.core.config.LearningManager;
import com.garrino.learning.core.data.common.QuizType;
import com.garrino.learning.core.database.ColumnInfo;
import com.garrino.learning.core.database.SQLiteHelper;
import com.garrino.learning.core.database.contract.relationship.user.score.UserQuizScoreTable;

import java.util.HashMap;

public class ScoreDataBase extends EntityDataBase
{
    protected static final HashMap<String, ColumnInfo> columnsInfo = new HashMap<>();
    /**
     * Each wrapper is created on first use from its id column and reused afterwards.
     */
    protected QuizDataBase quiz;
    protected GeneratedQuizDataBase generatedQuiz;
    protected CustomQuizDataBase customQuiz;

    public ScoreDataBase(int id)
    {
        super(id);
    }

    @Override
    protected String getTable() { return "score_quiz_user"; }

    @Override
    protected HashMap<String, ColumnInfo> getColumnsInfo() { return columnsInfo; }

    public float getValue() { return (float) getColumn("score"); }
    public int getCreatedAt() { return (int) getColumn("created_at"); }

    public QuizDataBase getQuiz()
    {
        if (quiz == null)
        {
            // The id column must be non-null here, or the cast to int fails; getQuizType shows
            // which reference is set.
            quiz = new QuizDataBase((int) getColumn("quiz_id"));
        }

        return quiz;
    }

    public GeneratedQuizDataBase getGeneratedQuiz()
    {
        if (generatedQuiz == null)
        {
            generatedQuiz = new GeneratedQuizDataBase((int) getColumn("generated_quiz_id"));
        }

        return generatedQuiz;
    }

    public CustomQuizDataBase getCustomQuiz()
    {
        if (customQuiz == null)
        {
            customQuiz = new CustomQuizDataBase((int) getColumn("custom_quiz_id"));
        }

        return customQuiz;
    }

    public int getBookmarkId()
    {
        return (int) getColumn("bookmark_id");
    }

    /**
     * Looks the row up by its own id first, then updates its bookmark when it exists and inserts
     * otherwise.
     */
    public boolean setBookmarkId(int bookmarkId)
    {
        Cursor c = LearningManager.rawQuery(
                SQLiteHelper.query(
                        UserQuizScoreTable.getBookmarkId(),
                        "score_quiz_user",
                        UserQuizScoreTable.getId() + " =? "
                ),
                new String[]{Integer.toString(id)}
        );

        ContentValues values = new ContentValues();
        values.put("bookmark_id", bookmarkId);

        long ret;
        if (c.moveToFirst())
        {
            ret = LearningManager.update(
                    "score_quiz_user",
                    values,
                    UserQuizScoreTable.getId() + " =? ",
                    new String[]{Integer.toString(id)}
            );
        }
        else
        {
            ret = LearningManager.insert("score_quiz_user", values, SQLiteDatabase.CONFLICT_FAIL);
        }

        c.close();

        return ret > 0;
    }

    /**
     * The custom quiz reference is checked first, so a row with both custom and generated ids
     * reports CUSTOM; a row with neither reports STORED.
     */
    public QuizType getQuizType()
    {
        if (getColumn("custom_quiz_id")!=null)
        {
            return QuizType.CUSTOM;
        }
        else if (getColumn("generated_quiz_id")!=null)
        {
            return QuizType.GENERATED;
        }
        else
        {
            return QuizType.STORED;
        }
    }
}
