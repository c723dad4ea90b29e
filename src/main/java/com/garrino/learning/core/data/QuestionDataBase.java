/*
 * Wraps one question row and scores a user's answers to it across its sub-questions. Sub-question
 * ids are loaded lazily from the subquestion table into a kept list. The question's medias come
 * from question_media joined to media, and getMediasForDownload merges them with each
 * sub-question's medias. Scoring sums the score of every sub-question that accepts the answers,
 * can zero a partial result, and stores it in score_question_user under the user, the question and
 * one of three quiz id columns chosen by QuizType. The lookup and the write of that score row run
 * together under a lock on LearningManager.class.
 */
package com.garrino.learning.core.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garrino.learning.core.config.LearningManager;
import com.garrino.learning.core.data.common.Ordering;
import com.garrino.learning.core.data.common.QuizType;
import com.garrino.learning.core.database.ColumnInfo;
import com.garrino.learning.core.database.SQLiteHelper;
import com.garrino.learning.core.database.contract.relationship.question.QuestionMediaTable;
import com.garrino.learning.core.database.contract.relationship.user.score.UserQuestionScoreTable;
import com.garrino.learning.core.database.contract.table.media.MediaTable;
import com.garrino.learning.core.database.contract.table.subquestion.SubQuestionTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class QuestionDataBase extends EntityDataBaseWithMedias
{
    public enum Validate
    {
        ONE_SUB_QUESTION, ALL_SUB_QUESTIONS
    }

    //////////////
    // ATTRIBUTE //
    //

    protected static final HashMap<String, ColumnInfo> columnsInfo = new HashMap<>();

    /**
     * Returned as is by getSubQuestions and refilled in place when a different ordering is
     * requested, so callers holding it see the change.
     */
    protected final List<SubQuestionDataBase> subQuestions = new ArrayList<>();
    protected Ordering orderingSubQuestions;

    ///////////////////
    // MANDATORY APIS//
    //

    public QuestionDataBase(int id)
    {
        super(id);
    }

    @Override protected HashMap<String, ColumnInfo> getColumnsInfo()
    {
        return columnsInfo;
    }

    /**
     * Same query shape as the lesson version, over question_media. suffix must be empty or extend
     * the WHERE clause, and the first condition value binds the question id.
     */
    @Override protected Cursor getCursorMedias(String suffix, Ordering ordering, String[] condition)
    {

        return LearningManager.rawQuery(SQLiteHelper
                                            .query(QuestionMediaTable.getMediaId() + " , " + QuestionMediaTable.getType(),
                                                   "question_media",
                                                   SQLiteHelper.leftJoinToString("media",
                                                                                 MediaTable.getId() + " = " +
                                                                                 QuestionMediaTable.getMediaId()),
                                                   QuestionMediaTable.getQuestionId() + " =? " + suffix,
                                                   QuestionMediaTable.getOrdering() + " " + ordering),
                                        condition);
    }

    ////////////////
    // APIS GETTER//
    //

    public List<SubQuestionDataBase> getSubQuestions()
    {
        return getSubQuestions(Ordering.ASC);
    }

    /**
     * Reloads on an empty cache or a changed ordering, so a question with no sub-questions queries
     * again on every call. Rows are the ids of sub-questions whose question id matches, sorted by
     * their ordering column.
     */
    public List<SubQuestionDataBase> getSubQuestions(Ordering ordering)
    {
        if(subQuestions.isEmpty() || orderingSubQuestions != ordering)
        {
            subQuestions.clear();
            orderingSubQuestions = ordering;

            Cursor cursor = LearningManager
                .rawQuery(SQLiteHelper.query(SubQuestionTable.getId(), "subquestion",
                                             SubQuestionTable.getQuestionId() + " =? ",
                                             SubQuestionTable.getOrdering() + " " + ordering),
                          new String[]{String.valueOf(getId())});

            if(cursor.moveToFirst())
            {
                do
                {
                    subQuestions.add(new SubQuestionDataBase(cursor.getInt(0)));
                } while(cursor.moveToNext());
            }

            cursor.close();
        }
        return subQuestions;
    }

    /**
     * Gathers this question's medias and each sub-question's medias into one set, so a media
     * linked at both levels appears once, as far as MediaDataBase's equals and hashCode allow.
     * Sub-questions are always walked in ascending order. The ordering argument only goes to the
     * media queries, and the HashSet keeps no order anyway.
     */
    Set<MediaDataBase> getMediasForDownload(String suffix, Ordering ordering)
    {
        Set<MediaDataBase> medias = new HashSet<>();

        medias.addAll(getMedias(suffix, null, ordering));

        for(SubQuestionDataBase subQuestion : getSubQuestions())
        {
            medias.addAll(subQuestion.getMediasForDownload(suffix, ordering));
        }

        return medias;
    }

    /**
     * Scores integer-list answers: each sub-question that isValid accepts adds its score, and
     * every sub-question adds to maxScore. Example: with scores 2 and 3 and only the first valid,
     * the result is 2 of 5; ONE_SUB_QUESTION stores 2 and ALL_SUB_QUESTIONS stores 0. With no
     * sub-questions both sums are 0 and a score of 0 is written. Returns whether the write
     * reported success.
     */
    public boolean setUserAnswers(int userId, QuizType type, int quizId, List<Integer> userAnswers,
                                  QuestionDataBase.Validate validateQuestion,
                                  SubQuestionDataBase.Validate validateSubQuestion)
    {
        boolean result = false;

        float score = 0.0f;
        float maxScore = 0.0f;

        for(SubQuestionDataBase subQuestion : getSubQuestions())
        {
            if(subQuestion.isValid(userId, type, quizId, userAnswers, validateSubQuestion))
            {
                score += subQuestion.getScore();
            }

            // getScore is read a second time here, so score and maxScore are built from the same
            // values added in the same order.
            maxScore += subQuestion.getScore();
        }

        // score = 0 for all sub questions valid mode
        if(validateQuestion == QuestionDataBase.Validate.ALL_SUB_QUESTIONS && maxScore != score)
        {
            // Exact float inequality is reliable here: when every sub-question is valid, both sums
            // come from identical additions in identical order and so compare equal.
            score = 0.0f;
        }

        // Held across the lookup and the write, so two validations of one question at once leave
        // one score row, not two.
        synchronized(LearningManager.class)
        {
            // The lock is the LearningManager class object, so this also waits on any other code
            // synchronized on that class.
            result = setUserQuestionScore(userId, type, quizId, score);
        }

        return result;
    }

    /**
     * Same scoring as the list overload, but hands the string-keyed answers to the matching
     * isValid overload; the two bodies must stay in step.
     */
    public boolean setUserAnswers(int userId, QuizType type, int quizId, HashMap<String, String> userAnswers,
                                  Validate validateQuestion,
                                  SubQuestionDataBase.Validate validateSubQuestion)
    {
        boolean result = false;

        float score = 0.0f;
        float maxScore = 0.0f;

        for(SubQuestionDataBase subQuestion : getSubQuestions())
        {
            if(subQuestion.isValid(userId, type, quizId, userAnswers, validateSubQuestion))
            {
                score += subQuestion.getScore();
            }

            maxScore += subQuestion.getScore();
        }

        // score = 0 for all sub questions valid mode
        if(validateQuestion == Validate.ALL_SUB_QUESTIONS && maxScore != score)
        {
            score = 0.0f;
        }

        // Held across the lookup and the write, so two validations of one question at once leave
        // one score row, not two.
        synchronized(LearningManager.class)
        {
            result = setUserQuestionScore(userId, type, quizId, score);
        }

        return result;
    }

    /**
     * Chooses the quiz id column by QuizType: CUSTOM and GENERATED have their own columns, and
     * every other type uses the plain quiz id column, as setUserQuestionScore does. Returns 0 when
     * no row exists, which callers cannot tell apart from a stored score of 0. A null type throws
     * in the switch.
     */
    public float getScore(int userId, QuizType type, int quizId)
    {
        float score = 0.0f;

        String column;

        switch(type)
        {
            case CUSTOM:
                column = UserQuestionScoreTable.getCustomQuizId();
                break;

            case GENERATED:
                column = UserQuestionScoreTable.getGeneratedQuizId();
                break;

            default:
                column = UserQuestionScoreTable.getQuizId();
                break;
        }

        Cursor cursor = LearningManager
            .rawQuery(SQLiteHelper.query(UserQuestionScoreTable.getScore(), "score_question_user",
                                         UserQuestionScoreTable.getUserId() + " =?  AND " +
                                         column + " =?  AND " +
                                         UserQuestionScoreTable.getQuestionId() + " =? "),
                      new String[]{String.valueOf(userId), String.valueOf(quizId), String.valueOf(getId())});

        if(cursor.moveToFirst())
        {
            score = cursor.getFloat(0);
        }

        cursor.close();

        return score;
    }

    ///////////////////
    // PRIVATE APIS //
    //

    private boolean setUserQuestionScore(int userId, QuizType type, int quizId, float score)
    {
        // Updates the score when a row for this user, quiz column and question exists, and inserts
        // one otherwise. The column choice below must match getScore, or stored scores would not
        // be read back.
        boolean result = false;

        long rowId = 0;

        String column;

        switch(type)
        {
            case CUSTOM:
                column = UserQuestionScoreTable.getCustomQuizId();
                break;

            case GENERATED:
                column = UserQuestionScoreTable.getGeneratedQuizId();
                break;

            default:
                column = UserQuestionScoreTable.getQuizId();
                break;
        }

        // Selects only the user id column, because the lookup just needs to know whether a
        // matching row exists.
        Cursor cursor = LearningManager
            .rawQuery(SQLiteHelper.query(UserQuestionScoreTable.getUserId(),
                                         "score_question_user",
                                         UserQuestionScoreTable.getUserId() + " =?  AND " +
                                         column + " =?  AND " +
                                         UserQuestionScoreTable.getQuestionId() + " =? "),
                      new String[]{String.valueOf(userId), String.valueOf(quizId), String.valueOf(getId())});

        // Starts with only the score, which is all an update changes; the insert branch adds the
        // key columns to the same object.
        ContentValues values = new ContentValues();

        values.put("score", score);

        if(cursor.moveToFirst())
        {
            rowId = LearningManager.update("score_question_user", values,
                                           UserQuestionScoreTable.getUserId() + " =?  AND " +
                                           column + " =?  AND " +
                                           UserQuestionScoreTable.getQuestionId() + " =? ",
                                           new String[]{String.valueOf(userId), String.valueOf(quizId),
                                                        String.valueOf(getId())});
        }
        else
        {
            // These literal column names must match the columns the UserQuestionScoreTable getters
            // return, or the lookup above and getScore would not find the inserted row.
            values.put("user_id", userId);

            switch(type)
            {
                case CUSTOM:
                    values.put("custom_quiz_id", quizId);
                    break;

                case GENERATED:
                    values.put("generated_quiz_id", quizId);
                    break;

                default:
                    values.put("quiz_id", quizId);
                    break;
            }

            values.put("question_id", getId());

            // CONFLICT_FAIL makes a constraint clash fail the insert rather than overwrite a row.
            rowId = LearningManager
                .insert("score_question_user", values, SQLiteDatabase.CONFLICT_FAIL);
        }

        cursor.close();

        // True only for a positive return from the update or the insert.
        if(rowId > 0)
        {
            result = true;
        }

        return result;
    }

    ////////////////
    // APIS GETTER//
    //

    public String getText()
    {
        return (String) getColumn("text");
    }

    public int getCreatedAt()
    {
        return (Integer) getColumn("created_at");
    }

    public int getUpdatedAt()
    {
        return (Integer) getColumn("updated_at");
    }

    /**
     * Cast and unboxed like the timestamp getters, so a null level throws.
     */
    public int getLevel()
    {
        return (Integer) getColumn("level");
    }

    ///////////////////
    // OVERRIDE APIS //
    //

    @Override public String toString()
    {
        return "question {"
               + "id : " + getId()
               + "\ntext : " + getText()
               + "\ncreatedAt : " + getCreatedAt()
               + "\nupdatedAt : " + getUpdatedAt()
               + "\nlevel : " + getLevel() + "\n}";
    }

    @Override protected String getTable()
    {
        return "question";
    }
}
