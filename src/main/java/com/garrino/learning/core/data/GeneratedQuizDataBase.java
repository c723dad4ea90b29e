/*
 * Wraps one generated_quiz row and the per-user state stored around it: linked categories and
 * media, its criteria, the user's status and current question, answers, per-question and per-quiz
 * scores, and the questions chosen for the user. Category, criteria and selected-question lists
 * are cached in fields and reloaded when the requested ordering or user differs from the last
 * load. Question selection first reuses rows already saved in generated_quiz_question_user. Only
 * when none exist does it draw random questions from each criteria and save them, so a user keeps
 * the same selection until deleteQuestionsSelected or deleteCurrentState removes it. Status and
 * score writers update an existing row or insert a new one.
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
import com.garrino.learning.core.database.contract.relationship.generatedquiz.GeneratedQuizCategoryTable;
import com.garrino.learning.core.database.contract.relationship.generatedquiz.GeneratedQuizMediaTable;
import com.garrino.learning.core.database.contract.relationship.user.answer.UserAnswerTable;
import com.garrino.learning.core.database.contract.relationship.user.generatedquiz.UserGeneratedQuizTable;
import com.garrino.learning.core.database.contract.relationship.user.generatedquizquestion.UserGeneratedQuizQuestionTable;
import com.garrino.learning.core.database.contract.relationship.user.score.UserQuestionScoreTable;
import com.garrino.learning.core.database.contract.relationship.user.score.UserQuizScoreTable;
import com.garrino.learning.core.database.contract.table.generatedquizcriteria.GeneratedQuizCriteriaTable;
import com.garrino.learning.core.database.contract.table.media.MediaTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GeneratedQuizDataBase extends EntityDataBaseWithMedias {

    /**
     * Shared by every instance and left empty by the static block; returned from getColumnsInfo.
     */
    protected static final HashMap<String, ColumnInfo> columnsInfo;
    protected final List<CategoryDataBase> categories;
    protected final List<GeneratedQuizCriteriaDataBase> generatedQuizzesCriteria;
    /**
     * Cache of the selection for userIdSelected; callers receive this same list object, which
     * later loads clear and refill.
     */
    protected final List<QuestionDataBase> questionsSelected;
    protected Ordering orderingCategories;
    protected Ordering orderingGeneratedQuizzesCriteria;
    /**
     * Starts at 0; an empty list still forces a load, so a first call with user 0 does not return
     * an empty cache.
     */
    protected int userIdSelected;

    public GeneratedQuizDataBase(int id) {
        super(id);
        categories = new ArrayList<>();
        generatedQuizzesCriteria = new ArrayList<>();
        questionsSelected = new ArrayList<>();
    }

    @Override
    protected String getTable() {
        return "generated_quiz";
    }

    @Override
    protected HashMap<String, ColumnInfo> getColumnsInfo() {
        return columnsInfo;
    }

    static {
        columnsInfo = new HashMap<>();
    }

    public String getSlug() {
        return (String) getColumn("slug");
    }

    public String getName() {
        return (String) getColumn("name");
    }

    public int getCreatedAt() {
        return (Integer) getColumn("created_at");
    }

    public int getUpdatedAt() {
        return (Integer) getColumn("updated_at");
    }

    public String getAuthorId() {
        return (String) getColumn("author_id");
    }

    public float getScoreBasic() {
        // A NULL score_basic column is reported as 0 instead of failing on the Float cast.
        if (getColumn("score_basic") == null) {
            return 0;
        } else {
            return (Float) getColumn("score_basic");
        }
    }

    public float getScorePercentage() {
        if (getColumn("score_percentage") == null) {
            return 0;
        } else {
            return (Float) getColumn("score_percentage");
        }
    }

    public List<CategoryDataBase> getCategories() {
        return getCategories(Ordering.ASC);
    }

    public List<CategoryDataBase> getCategories(Ordering ordering) {
        // Reloads when the cache is empty or the ordering differs from the last load, e.g. an ASC
        // call then a DESC call clears and refills the list. A list returned earlier is the same
        // object and changes with it.
        if (categories.isEmpty() || orderingCategories != ordering) {
            categories.clear();
            orderingCategories = ordering;
            Cursor cursor = LearningManager.rawQuery(
                    SQLiteHelper.query(
                            GeneratedQuizCategoryTable.getCategoryId(), "generated_quiz_category",
                            GeneratedQuizCategoryTable.getGeneratedQuiz() + " =? ",
                            GeneratedQuizCategoryTable.getOrdering() + " " + ordering
                    ),
                    new String[]{Integer.toString(getId())});
            if (cursor.moveToFirst()) {
                do {
                    categories.add(new CategoryDataBase(cursor.getInt(0)));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return categories;
    }

    @Override
    protected Cursor getCursorMedias(String strWhere, Ordering ordering, String[] whereParams) {
        return LearningManager.rawQuery(
                SQLiteHelper.query(
                        GeneratedQuizMediaTable.getMediaId() + " , " + GeneratedQuizMediaTable.getType(),
                        "generated_quiz_media",
                        SQLiteHelper.leftJoinToString("media", MediaTable.getId() + " = " + GeneratedQuizMediaTable.getMediaId()),
                        GeneratedQuizMediaTable.getGeneratedQuizId() + " =? " + strWhere,
                        GeneratedQuizMediaTable.getOrdering() + " " + ordering
                ),
                whereParams);
    }

    public Set<MediaDataBase> getMediasForDownload(int userId, String strWhere, boolean shuffleByCriteria) {
        return getMediasForDownload(userId, strWhere, Ordering.ASC, shuffleByCriteria);
    }

    /**
     * Gathers the media of every selected question into one set, so repeats are dropped as far as
     * MediaDataBase equality allows. Loading the questions can create and store a new selection
     * for the user as a side effect.
     */
    public Set<MediaDataBase> getMediasForDownload(int userId, String strWhere, Ordering ordering, boolean shuffleByCriteria) {
        Set<MediaDataBase> list = new HashSet<>();
        for (QuestionDataBase question : getQuestionsSelected(userId, shuffleByCriteria)) {
            list.addAll(question.getMediasForDownload(strWhere, ordering));
        }
        return list;
    }

    public List<GeneratedQuizCriteriaDataBase> getGeneratedQuizzesCriteria() {
        return getGeneratedQuizzesCriteria(Ordering.ASC);
    }

    public List<GeneratedQuizCriteriaDataBase> getGeneratedQuizzesCriteria(Ordering ordering) {
        // Same reload rule as getCategories: the list is refilled when it is empty or when the
        // ordering changes. Rows are ordered by criteria id.
        if (generatedQuizzesCriteria.isEmpty() || orderingGeneratedQuizzesCriteria != ordering) {
            generatedQuizzesCriteria.clear();
            orderingGeneratedQuizzesCriteria = ordering;
            Cursor cursor = LearningManager.rawQuery(
                    SQLiteHelper.query(
                            GeneratedQuizCriteriaTable.getId(), "generated_quiz_criteria",
                            GeneratedQuizCriteriaTable.getGeneratedQuizId() + " =? ",
                            GeneratedQuizCriteriaTable.getId() + " " + ordering
                    ),
                    new String[]{Integer.toString(getId())});
            if (cursor.moveToFirst()) {
                do {
                    generatedQuizzesCriteria.add(new GeneratedQuizCriteriaDataBase(cursor.getInt(0)));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return generatedQuizzesCriteria;
    }

    public Status getStatus(int userId) {
        // READY is returned when the user has no row for this quiz.
        Status status = Status.READY;
        Cursor cursor = LearningManager.rawQuery(
                SQLiteHelper.query(
                        UserGeneratedQuizTable.getStatus(), "generated_quiz_user",
                        UserGeneratedQuizTable.getUserId() + " =?  AND " + UserGeneratedQuizTable.getGeneratedQuizId() + " =? "
                ),
                new String[]{Integer.toString(userId), Integer.toString(getId())});
        if (cursor.moveToFirst()) {
            // The stored integer is a Status ordinal read back by index, so reordering the Status
            // constants changes the meaning of saved rows.
            status = Status.values()[cursor.getInt(0)];
        }
        cursor.close();
        return status;
    }

    public boolean setStatus(int userId, Status status) {
        return setStatus(userId, status, -1);
    }

    public boolean setStatus(int userId, Status status, int currentQuestionId) {
        String where = UserGeneratedQuizTable.getUserId() + " =?  AND " + UserGeneratedQuizTable.getGeneratedQuizId() + " =? ";
        // This query only tests whether a row already exists for the user and quiz.
        Cursor cursor = LearningManager.rawQuery(
                SQLiteHelper.query(
                        UserGeneratedQuizTable.getStatus(), "generated_quiz_user",
                        where
                ),
                new String[]{Integer.toString(userId), Integer.toString(getId())});

        ContentValues content = new ContentValues();
        content.put("status", status.ordinal());
        // A negative id, such as the -1 from the two-argument overload, stores NULL, which
        // getCurrentQuestionId reports as -1.
        if (currentQuestionId >= 0) {
            content.put("question_id", currentQuestionId);
        } else {
            content.putNull("question_id");
        }

        long status_id = 0;
        // An existing row gets only status and question_id updated; otherwise the user and quiz
        // ids are added and a row is inserted. True means the update counted a row or the insert
        // returned a positive row id.
        if (cursor.moveToFirst()) {
            status_id = LearningManager.update(
                    "generated_quiz_user", content,
                    where,
                    new String[]{Integer.toString(userId), Integer.toString(getId())});
        } else {
            content.put("user_id", userId);
            content.put("generated_quiz_id", getId());
            status_id = LearningManager.insert("generated_quiz_user", content, SQLiteDatabase.CONFLICT_FAIL);
        }
        cursor.close();
        return status_id > 0;
    }

    public int getCurrentQuestionId(int userId) {
        // Stays -1 when no row exists or question_id is NULL.
        int questionId = -1;
        Cursor cursor = LearningManager.rawQuery(
                SQLiteHelper.query(
                        UserGeneratedQuizTable.getQuestionId(), "generated_quiz_user",
                        UserGeneratedQuizTable.getUserId() + " =?  AND " + UserGeneratedQuizTable.getGeneratedQuizId() + " =? "
                ),
                new String[]{Integer.toString(userId), Integer.toString(getId())});
        if (cursor.moveToFirst()) {
            if (!cursor.isNull(0)) {
                questionId = cursor.getInt(0);
            }
        }
        cursor.close();
        return questionId;
    }

    public boolean setCurrentQuestionId(int userId, int currentQuestionId) {
        // Recording a current question always marks the quiz as PROGRESS.
        return setStatus(userId, Status.PROGRESS, currentQuestionId);
    }

    public float getCurrentScore(int userId) {
        float currentScore = 0;
        // Reads the single aggregate built by sumToString over the per-question score column for
        // this user and quiz.
        Cursor cursor = LearningManager.rawQuery(SQLiteHelper.query(
                SQLiteHelper.sumToString(UserQuestionScoreTable.getScore()), "score_question_user",
                UserQuestionScoreTable.getUserId() + " =?  AND " + UserQuestionScoreTable.getGeneratedQuizId() + " =? "),
                new String[]{Integer.toString(userId), Integer.toString(getId())});
        if (cursor.moveToFirst()) {
            // The value read from the first row is returned; with no row at all the result stays
            // 0.
            currentScore = cursor.getFloat(0);
        }
        cursor.close();
        return currentScore;
    }

    /**
     * Removes answers, per-question scores and the saved selection for the user. The result is
     * true only when each of the three deletes removed at least one row, so a user who has answers
     * but no scores gets false even though rows were deleted.
     */
    public boolean deleteCurrentState(int userId) {
        long answer = LearningManager.delete(
                "answer_user",
                UserAnswerTable.getUserId() + " =?  AND " + UserAnswerTable.getGeneratedQuizId() + " =? ",
                new String[]{Integer.toString(userId), Integer.toString(getId())});
        long score = LearningManager.delete(
                "score_question_user",
                UserQuestionScoreTable.getUserId() + " =?  AND " + UserQuestionScoreTable.getGeneratedQuizId() + " =? ",
                new String[]{Integer.toString(userId), Integer.toString(getId())});
        boolean questionsSelected = deleteQuestionsSelected(userId);
        return answer > 0 && score > 0 && questionsSelected;
    }

    public boolean hasUserAnswers(int userId) {
        boolean hasUserAnswers;
        Cursor cursor = LearningManager.rawQuery(
                SQLiteHelper.query(UserAnswerTable.getAnswerId(), "answer_user",
                        UserAnswerTable.getUserId() + " =?  AND " + UserAnswerTable.getGeneratedQuizId() + " =? "),
                new String[]{Integer.toString(userId), Integer.toString(getId())});
        // Only existence matters: true as soon as one answer row exists.
        hasUserAnswers = cursor.moveToFirst();
        cursor.close();
        return hasUserAnswers;
    }

    public List<ScoreDataBase> getScores(int userId) {
        Cursor cursor = LearningManager.rawQuery(
                SQLiteHelper.query(UserQuizScoreTable.getId(), "score_quiz_user",
                        UserQuizScoreTable.getUserId() + " =?  AND " + UserQuizScoreTable.getGeneratedQuizId() + " =? "),
                new String[]{Integer.toString(userId), Integer.toString(getId())});
        List<ScoreDataBase> scores = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                scores.add(new ScoreDataBase(cursor.getInt(0)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return scores;
    }

    /**
     * Newest score by created_at; null when the user has none for this quiz.
     */
    public ScoreDataBase getLastScore(int userId) {
        Cursor cursor = LearningManager.rawQuery(
                SQLiteHelper.query(UserQuizScoreTable.getId(), "score_quiz_user",
                        UserQuizScoreTable.getUserId() + " =?  AND " + UserQuizScoreTable.getGeneratedQuizId() + " =? ",
                        UserQuizScoreTable.getCreateAt() + " DESC LIMIT 1"),
                new String[]{Integer.toString(userId), Integer.toString(getId())});
        ScoreDataBase scoreData = null;
        if (cursor.moveToFirst()) {
            scoreData = new ScoreDataBase(cursor.getInt(0));
        }
        cursor.close();
        return scoreData;
    }

    public boolean addScore(int userId, float score) {
        ContentValues content = new ContentValues();
        content.put("user_id", userId);
        content.put("generated_quiz_id", getId());
        content.put("score", score);
        // Stored in seconds since the epoch, not milliseconds.
        content.put("created_at", System.currentTimeMillis() / 1000);

        long score_id = LearningManager.insert("score_quiz_user", content, SQLiteDatabase.CONFLICT_FAIL);
        return score_id > 0;
    }

    /**
     * Keyed by bookmarkId: an existing row for user, quiz and bookmark gets its score and time
     * updated, otherwise a row is inserted. createAt comes in as milliseconds and is stored in
     * seconds, e.g. 1700000000123 becomes 1700000000.
     */
    public boolean addScore(int userId, float score, int bookmarkId, long createAt) {
        String where = UserQuizScoreTable.getUserId() + " =?  AND " + UserQuizScoreTable.getGeneratedQuizId() + " =? "
                + " AND " + UserQuizScoreTable.getBookmarkId() + " =? ";
        String[] args = new String[]{Integer.toString(userId), Integer.toString(getId()), Integer.toString(bookmarkId)};
        Cursor cursor = LearningManager.rawQuery(
                SQLiteHelper.query(UserQuizScoreTable.getBookmarkId(), "score_quiz_user", where),
                args);

        ContentValues content = new ContentValues();
        long score_id = 0;
        if (cursor.moveToFirst()) {
            content.put("score", score);
            content.put("created_at", createAt / 1000);
            score_id = LearningManager.update("score_quiz_user", content, where, args);
        } else {
            content.put("user_id", userId);
            content.put("generated_quiz_id", getId());
            content.put("score", score);
            content.put("created_at", createAt / 1000);
            content.put("bookmark_id", bookmarkId);
            score_id = LearningManager.insert("score_quiz_user", content, SQLiteDatabase.CONFLICT_FAIL);
        }
        cursor.close();
        return score_id > 0;
    }

    public List<QuestionDataBase> getQuestionsSelected(int userId, boolean shuffleByCriteria) {
        // Reloads when the cache is empty or a different user is asked for; switching users
        // discards the previous user's list.
        if (questionsSelected.isEmpty() || userIdSelected != userId) {
            questionsSelected.clear();
            userIdSelected = userId;

            // A saved selection is preferred; new questions are drawn only when the user has none
            // stored.
            questionsSelected.addAll(getOldQuestions(userId));
            if (questionsSelected.isEmpty()) {
                questionsSelected.addAll(getNewQuestions(userId, shuffleByCriteria));
            }
        }
        return questionsSelected;
    }

    // Picks random questions per criteria, shuffles them either per criteria or all together, and stores the selection for the user
    private List<QuestionDataBase> getNewQuestions(int userId, boolean shuffleByCriteria) {
        // Removes rows left from an earlier selection so they don't mix with the new one. It also
        // clears questionsSelected, which runs before the caller's addAll receives the returned
        // list.
        deleteQuestionsSelected(userId);
        List<QuestionDataBase> list = new ArrayList<>();
        for (GeneratedQuizCriteriaDataBase criteria : getGeneratedQuizzesCriteria()) {
            List<QuestionDataBase> criteriaQuestions = criteria.getQuestionsRandom();
            // With shuffleByCriteria, order is shuffled only inside each criteria and criteria
            // blocks stay in id order. Criteria A giving a1,a2 and B giving b1,b2 yields the a's,
            // then the b's. Otherwise the whole list is shuffled at the end, so the a's and b's
            // can interleave.
            if (shuffleByCriteria) {
                Collections.shuffle(criteriaQuestions);
            }
            list.addAll(criteriaQuestions);
        }
        if (!shuffleByCriteria) {
            Collections.shuffle(list);
        }
        // Each chosen question is saved for the user. getOldQuestions reads them back without an
        // ORDER BY, so the order on a later load is whatever the database returns.
        for (QuestionDataBase question : list) {
            ContentValues content = new ContentValues();
            content.put("user_id", userId);
            content.put("generated_quiz_id", getId());
            content.put("question_id", question.getId());
            LearningManager.insert("generated_quiz_question_user", content);
        }
        return list;
    }

    /**
     * Reads the selection saved for this user and quiz; an empty result tells getQuestionsSelected
     * to draw a new one.
     */
    private List<QuestionDataBase> getOldQuestions(int userId) {
        List<QuestionDataBase> questions = new ArrayList<>();
        Cursor cursor = LearningManager.rawQuery(
                SQLiteHelper.query(
                        UserGeneratedQuizQuestionTable.getQuestionId(), "generated_quiz_question_user",
                        UserGeneratedQuizQuestionTable.getUserId() + " =?  AND " + UserGeneratedQuizQuestionTable.getGeneratedQuizId() + " =? "
                ),
                new String[]{Integer.toString(userId), Integer.toString(getId())});
        if (cursor.moveToFirst()) {
            do {
                questions.add(new QuestionDataBase(cursor.getInt(0)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return questions;
    }

    public boolean deleteQuestionsSelected(int userId) {
        // The cache is cleared even when the delete removes no rows; the result reports only
        // whether stored rows were found.
        questionsSelected.clear();
        long rows = LearningManager.delete(
                "generated_quiz_question_user",
                UserGeneratedQuizQuestionTable.getUserId() + " =?  AND " + UserGeneratedQuizQuestionTable.getGeneratedQuizId() + " =? ",
                new String[]{Integer.toString(userId), Integer.toString(getId())});
        return rows > 0;
    }

    @Override
    public String toString() {
        return "generated quiz {" +
                "id : " + getId() +
                "\nslug : " + getSlug() +
                "\nname : " + getName() +
                "\ncreatedAt : " + getCreatedAt() +
                "\nupdatedAt : " + getUpdatedAt() +
                "\nAuthor id : " + getAuthorId() +
                "\nscore basic : " + getScoreBasic() +
                "\nscore percentage : " + getScorePercentage() +
                "\n}";
    }
}
