/*
 * Wraps one stored quiz row, found by id, and reads and writes the rows linked to it: its lessons,
 * categories, questions and medias, plus one user's progress, answers and scores for it. The
 * lessons, categories and questions lists are filled lazily from link tables and kept until asked
 * for in another ordering. Per-user state lives in a status row that holds the current question,
 * in per-question score rows that sum to the running score, and in quiz score rows. Every query is
 * run through LearningManager with the quiz id and user id bound as arguments.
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
import com.garrino.learning.core.database.contract.relationship.quiz.QuizCategoryTable;
import com.garrino.learning.core.database.contract.relationship.quiz.QuizLessonTable;
import com.garrino.learning.core.database.contract.relationship.quiz.QuizMediaTable;
import com.garrino.learning.core.database.contract.relationship.quiz.QuizQuestionTable;
import com.garrino.learning.core.database.contract.relationship.user.answer.UserAnswerTable;
import com.garrino.learning.core.database.contract.relationship.user.quiz.UserQuizTable;
import com.garrino.learning.core.database.contract.relationship.user.score.UserQuestionScoreTable;
import com.garrino.learning.core.database.contract.relationship.user.score.UserQuizScoreTable;
import com.garrino.learning.core.database.contract.table.media.MediaTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class QuizDataBase extends EntityDataBaseWithMedias
{
    /**
     * Column descriptions are static, so every quiz instance shares one map, while each instance
     * keeps its own lists and orderings below.
     */
    protected static final HashMap<String, ColumnInfo> columnsInfo = new HashMap<>();
    protected final List<LessonDataBase> lessons = new ArrayList<>();
    protected final List<CategoryDataBase> categories = new ArrayList<>();
    protected final List<QuestionDataBase> questions = new ArrayList<>();
    /**
     * Each ordering records how its list was last loaded, so a call with another ordering knows
     * the cached list is stale.
     */
    protected Ordering orderingLessons;
    protected Ordering orderingCategories;
    protected Ordering orderingQuestions;

    public QuizDataBase(int id)
    {
        super(id);
    }

    @Override
    protected HashMap<String, ColumnInfo> getColumnsInfo() { return columnsInfo; }

    @Override
    protected String getTable() { return "quiz"; }

    public List<LessonDataBase> getLessons()
    {
        return getLessons(Ordering.ASC);
    }

    public List<LessonDataBase> getLessons(Ordering ordering)
    {
        // The list is reloaded when it is empty or was loaded in another ordering; a quiz with no
        // linked lessons therefore queries again on every call.
        if (lessons.isEmpty() || orderingLessons != ordering)
        {
            // The cache is cleared first so rows from an earlier ordering never mix with the new
            // result.
            lessons.clear();

            orderingLessons = ordering;
            // Selects only the lesson ids linked to this quiz, sorted by the link row's ordering
            // column, and wraps each id without reading the lesson row itself.
            Cursor c = LearningManager.rawQuery(
                    SQLiteHelper.query(
                            QuizLessonTable.getLessonId(),
                            "quiz_lesson",
                            QuizLessonTable.getQuizId() + " =? ",
                            QuizLessonTable.getOrdering() + " " + ordering
                    ),
                    new String[]{Integer.toString(getId())}
            );

            // moveToFirst returns false on an empty result, which leaves the list empty and skips
            // the loop.
            if (c.moveToFirst())
            {
                do {
                    lessons.add(new LessonDataBase(c.getInt(0)));
                }
                while (c.moveToNext());
            }

            c.close();
        }

        // Callers receive the cached list itself, so a later call with another ordering clears and
        // refills what they already hold.
        return lessons;
    }

    public List<CategoryDataBase> getCategories()
    {
        return getCategories(Ordering.ASC);
    }

    public List<CategoryDataBase> getCategories(Ordering ordering)
    {
        // Same caching rule as lessons: reload when empty or when the requested ordering differs
        // from the stored one.
        if (categories.isEmpty() || orderingCategories != ordering)
        {
            categories.clear();

            orderingCategories = ordering;
            Cursor c = LearningManager.rawQuery(
                    SQLiteHelper.query(
                            QuizCategoryTable.getCategoryId(),
                            "quiz_category",
                            QuizCategoryTable.getQuizId() + " =? ",
                            QuizCategoryTable.getOrdering() + " " + ordering
                    ),
                    new String[]{Integer.toString(getId())}
            );

            if (c.moveToFirst())
            {
                do {
                    categories.add(new CategoryDataBase(c.getInt(0)));
                }
                while (c.moveToNext());
            }

            c.close();
        }

        return categories;
    }

    public List<QuestionDataBase> getQuestions()
    {
        return getQuestions(Ordering.ASC);
    }

    public List<QuestionDataBase> getQuestions(Ordering ordering)
    {
        // Same caching rule as lessons; getMediasForDownload depends on this list after calling
        // getQuestions.
        if (questions.isEmpty() || orderingQuestions != ordering)
        {
            questions.clear();

            orderingQuestions = ordering;
            Cursor c = LearningManager.rawQuery(
                    SQLiteHelper.query(
                            QuizQuestionTable.getQuestionId(),
                            "quiz_question",
                            QuizQuestionTable.getQuizId() + " =? ",
                            QuizQuestionTable.getOrdering() + " " + ordering
                    ),
                    new String[]{Integer.toString(getId())}
            );

            if (c.moveToFirst())
            {
                do {
                    questions.add(new QuestionDataBase(c.getInt(0)));
                }
                while (c.moveToNext());
            }

            c.close();
        }

        return questions;
    }

    @Override
    protected Cursor getCursorMedias(String extraWhere, Ordering ordering, String[] args)
    {
        // Left-joins media so media columns are available to extraWhere; the first bound argument
        // must be the quiz id, and extraWhere is appended right after that condition, so it must
        // start with its own connector, such as an AND clause.
        return LearningManager.rawQuery(
                SQLiteHelper.query(
                        QuizMediaTable.getMediaId() + " , " + QuizMediaTable.getType(),
                        "quiz_media",
                        SQLiteHelper.leftJoinToString("media", MediaTable.getId() + " = " + QuizMediaTable.getMediaId()),
                        QuizMediaTable.getQuizId() + " =? " + extraWhere,
                        QuizMediaTable.getOrdering() + " " + ordering
                ),
                args
        );
    }

    public Set<MediaDataBase> getMediasForDownload(String extraWhere)
    {
        return getMediasForDownload(extraWhere, Ordering.ASC);
    }

    /**
     * Gathers medias from every question of the quiz; the ordering applies only inside each
     * question, and the set drops a media shared by several questions only if MediaDataBase
     * equality treats them as the same.
     */
    public Set<MediaDataBase> getMediasForDownload(String extraWhere, Ordering ordering)
    {
        Set<MediaDataBase> medias = new HashSet<>();
        // Loads the questions in ascending order, which also replaces a cached list held in
        // descending order.
        getQuestions();
        for (QuestionDataBase q : questions)
        {
            medias.addAll(q.getMediasForDownload(extraWhere, ordering));
        }

        return medias;
    }

    public String getSlug() { return (String) getColumn("slug"); }
    public String getName() { return (String) getColumn("name"); }
    public String getDescription() { return (String) getColumn("description"); }
    /**
     * The getters cast column values straight to their types, so each column must be present and
     * non-null or the unboxing fails.
     */
    public int getCreatedAt() { return (int) getColumn("created_at"); }
    public int getUpdatedAt() { return (int) getColumn("updated_at"); }
    public String getAuthorId() { return (String) getColumn("author_id"); }
    public float getScore() { return (float) getColumn("score"); }
    public float getTotalScore() { return (float) getColumn("total_score"); }
    public int getQuestionCount() { return (int) getColumn("question_count"); }


    /**
     * Returns READY when the user has no status row for this quiz yet.
     */
    public Status getStatus(int userId)
    {
        Cursor c = LearningManager.rawQuery(
                SQLiteHelper.query(
                        UserQuizTable.getStatus(),
                        "quiz_user",
                        UserQuizTable.getUserId() + " =?  AND " + UserQuizTable.getQuizId() + " =? "
                ),
                new String[]{
                        Integer.toString(userId),
                        Integer.toString(getId())}
        );

        Status status = Status.READY;
        if (c.moveToFirst())
        {
            // The stored integer is the enum ordinal written by setStatus, so reordering Status
            // constants would change what existing rows mean.
            status = Status.values()[c.getInt(0)];
        }
        c.close();

        return status;
    }

    public boolean setStatus(int userId, Status status)
    {
        // Passing -1 stores a null current question, so setting a status this way clears any
        // question saved before.
        return setStatus(userId, status, -1);
    }

    /**
     * Works as an upsert on the (user, quiz) status row: it looks the row up first, updates it
     * when found and inserts it otherwise.
     */
    public boolean setStatus(int userId, Status status, int questionId)
    {
        Cursor c = LearningManager.rawQuery(
                SQLiteHelper.query(
                        UserQuizTable.getStatus(),
                        "quiz_user",
                        UserQuizTable.getUserId() + " =?  AND " + UserQuizTable.getQuizId() + " =? "
                ),
                new String[]{
                        Integer.toString(userId),
                        Integer.toString(getId())}
        );

        ContentValues values = new ContentValues();
        values.put("status", status.ordinal());
        // Any negative questionId stores null, which getCurrentQuestionId reads back as -1.
        if (questionId >= 0)
        {
            values.put("question_id", questionId);
        }
        else
        {
            values.putNull("question_id");
        }
        long ret;
        if (c.moveToFirst())
        {
            ret = LearningManager.update(
                    "quiz_user",
                    values,
                    UserQuizTable.getUserId() + " =?  AND " + UserQuizTable.getQuizId() + " =? ",
                    new String[]{
                            Integer.toString(userId),
                            Integer.toString(getId())}
            );
        }
        else
        {
            // The key columns are added only for an insert, because the update already selects the
            // row by them.
            values.put("user_id", userId);
            values.put("quiz_id", getId());

            ret = LearningManager.insert("quiz_user", values, SQLiteDatabase.CONFLICT_FAIL);
        }

        c.close();

        // update returns a row count and insert returns a row id or -1 on failure, so a positive
        // value counts as success in both cases.
        return ret > 0;
    }

    public int getCurrentQuestionId(int userId)
    {
        Cursor c = LearningManager.rawQuery(
                SQLiteHelper.query(
                        UserQuizTable.getQuestionId(),
                        "quiz_user",
                        UserQuizTable.getUserId() + " =?  AND " + UserQuizTable.getQuizId() + " =? "
                ),
                new String[]{
                        Integer.toString(userId),
                        Integer.toString(getId())}
        );

        int questionId = -1;
        // Returns -1 both when no status row exists and when the row holds no current question.
        if (c.moveToFirst() && !c.isNull(0))
        {
            questionId = c.getInt(0);
        }

        c.close();

        return questionId;
    }

    /**
     * Saving a current question always marks the quiz as in progress.
     */
    public boolean setCurrentQuestionId(int userId, int questionId) { return setStatus(userId, Status.PROGRESS, questionId); }

    public float getCurrentScore(int userId)
    {
        // Sums the per-question scores this user has for this quiz, giving the running score of
        // the attempt in progress.
        Cursor c = LearningManager.rawQuery(
                SQLiteHelper.query(
                        SQLiteHelper.sumToString(UserQuestionScoreTable.getScore()),
                        "score_question_user",
                        UserQuestionScoreTable.getUserId() + " =?  AND " + UserQuestionScoreTable.getQuizId() + " =? "
                ),
                new String[]{
                        Integer.toString(userId),
                        Integer.toString(getId())}
        );

        float score = 0;
        if (c.moveToFirst())
        {
            score = c.getFloat(0);
        }

        c.close();

        return score;
    }

    /**
     * Removes the user's answers and per-question scores for this quiz, while the status row and
     * quiz score rows stay in place.
     */
    public boolean deleteCurrentState(int userId)
    {
        long ret1 = LearningManager.delete(
                "answer_user",
                UserAnswerTable.getUserId() + " =?  AND " + UserAnswerTable.getQuizId() + " =? ",
                new String[]{Integer.toString(userId), Integer.toString(getId())}
        );

        long ret2 = LearningManager.delete(
                "score_question_user",
                UserQuestionScoreTable.getUserId() + " =?  AND " + UserQuestionScoreTable.getQuizId() + " =? ",
                new String[]{Integer.toString(userId), Integer.toString(getId())}
        );

        // Returns true only if both deletes removed at least one row, so a quiz with answers but
        // no question scores yet reports false even though its answers were deleted.
        return ret1 > 0 && ret2 > 0;
    }

    public boolean hasUserAnswers(int userId)
    {
        Cursor c = LearningManager.rawQuery(
                SQLiteHelper.query(
                        UserAnswerTable.getAnswerId(),
                        "answer_user",
                        UserAnswerTable.getUserId() + " =?  AND " + UserAnswerTable.getQuizId() + " =? "
                ),
                new String[]{Integer.toString(userId), Integer.toString(getId())}
        );

        // Only the existence of a first row matters; the answer id itself is never read.
        boolean ret = c.moveToFirst();

        c.close();

        return ret;
    }

    /**
     * Rows come back in whatever order the database returns them, since no ordering is given.
     */
    public List<ScoreDataBase> getScores(int userId)
    {
        Cursor c = LearningManager.rawQuery(
                SQLiteHelper.query(
                        UserQuizScoreTable.getId(),
                        "score_quiz_user",
                        UserQuizScoreTable.getUserId() + " =?  AND " + UserQuizScoreTable.getQuizId() + " =? "
                ),
                new String[]{Integer.toString(userId), Integer.toString(getId())}
        );

        List<ScoreDataBase> scores = new ArrayList<>();
        if (c.moveToFirst())
        {
            do
            {
                scores.add(new ScoreDataBase(c.getInt(0)));
            } while (c.moveToNext());
        }

        c.close();

        return scores;
    }

    public ScoreDataBase getLastScore(int userId)
    {
        // The limit is attached to the ordering text so only the newest row by created_at is read;
        // null is returned when the user has no score for this quiz.
        Cursor c = LearningManager.rawQuery(
                SQLiteHelper.query(
                        UserQuizScoreTable.getId(),
                        "score_quiz_user",
                        UserQuizScoreTable.getUserId() + " =?  AND " + UserQuizScoreTable.getQuizId() + " =? ",
                        UserQuizScoreTable.getCreateAt() + " DESC LIMIT 1"
                ),
                new String[]{Integer.toString(userId), Integer.toString(getId())}
        );

        ScoreDataBase score = null;
        if (c.moveToFirst())
        {
            score = new ScoreDataBase(c.getInt(0));
        }

        c.close();

        return score;
    }

    /**
     * Always inserts a new score row, stamped with the current time.
     */
    public boolean addScore(int userId, float score)
    {
        ContentValues values = new ContentValues();
        values.put("user_id", userId);
        values.put("quiz_id", getId());
        values.put("score", score);
        // created_at holds whole seconds: milliseconds are divided by 1000, so 12345 ms is stored
        // as 12.
        values.put("created_at", System.currentTimeMillis() / 1000);

        long ret = LearningManager.insert("score_quiz_user", values, SQLiteDatabase.CONFLICT_FAIL);

        return ret > 0;
    }

    /**
     * Keeps at most one score row per user, quiz and bookmark through this method: an existing row
     * gets the new score and time, otherwise a row is inserted; time is in milliseconds and is
     * stored as seconds.
     */
    public boolean addScore(int userId, float score, int bookmarkId, long time)
    {
        boolean ret = false;
        Cursor c = LearningManager.rawQuery(
                SQLiteHelper.query(
                        UserQuizScoreTable.getBookmarkId(),
                        "score_quiz_user",
                        UserQuizScoreTable.getUserId() + " =?  AND " + UserQuizScoreTable.getQuizId() + " =?  AND " + UserQuizScoreTable.getBookmarkId() + " =? "
                ),
                new String[]{
                        Integer.toString(userId),
                        Integer.toString(getId()),
                        Integer.toString(bookmarkId)
                }
        );

        ContentValues values = new ContentValues();
        // On update only the score and time change, since the key columns already match.
        if (c.moveToFirst())
        {
            values.put("score", score);
            values.put("created_at", time / 1000);
            ret = LearningManager.update(
                    "score_quiz_user",
                    values,
                    UserQuizScoreTable.getUserId() + " =?  AND " + UserQuizScoreTable.getQuizId() + " =?  AND " + UserQuizScoreTable.getBookmarkId() + " =? ",
                    new String[]{Integer.toString(userId), Integer.toString(getId()), Integer.toString(bookmarkId)}
            ) > 0;
        }
        else
        {
            values.put("user_id", userId);
            values.put("quiz_id", getId());
            values.put("score", score);
            values.put("created_at", time / 1000);
            values.put("bookmark_id", bookmarkId);

            ret = LearningManager.insert("score_quiz_user", values, SQLiteDatabase.CONFLICT_FAIL) > 0;
        }

        c.close();

        return ret;
    }

    @Override
    public String toString()
    {
        return "quiz {" +
                "id : " + getId() +
                "\nslug : " + getSlug() +
                "\nname : " + getName() +
                "\ndescription : " + getDescription() +
                "\ncreatedAt : " + getCreatedAt() +
                "\nupdatedAt : " + getUpdatedAt() +
                "\nAuthor id : " + getAuthorId() +
                "\nscore : " + getScore() +
                "\ntotal_score : " + getTotalScore() +
                "\nquestionCount : " + getQuestionCount() +
                "\n}";
    }
}
