/*
 * Keeps one custom quiz's per-user state in the SQLite database through LearningManager. It stores
 * the status and current question in custom_quiz_user, per-question and whole-quiz scores,
 * answers, and the questions drawn for the user in custom_quiz_question_user. The drawn questions
 * are cached in questionsSelected, along with the user and categories they were built for.
 * getScore, getQuestionCount and getQuestionsSelected reload this cache from storage when it is
 * empty or belongs to another user. getQuestionsSelected can also draw a new random selection from
 * categories and their subcategories and persist it. Every query method opens a cursor, reads what
 * it needs and closes it, and falls back to READY, -1, 0 or null when no row matches.
 */
package com.garrino.learning.core.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garrino.learning.core.config.LearningManager;
import com.garrino.learning.core.data.common.Status;
import com.garrino.learning.core.database.SQLiteHelper;
import com.garrino.learning.core.database.contract.relationship.category.CategoryQuizTable;
import com.garrino.learning.core.database.contract.relationship.quiz.QuizQuestionTable;
import com.garrino.learning.core.database.contract.relationship.user.answer.UserAnswerTable;
import com.garrino.learning.core.database.contract.relationship.user.customquiz.UserCustomQuizTable;
import com.garrino.learning.core.database.contract.relationship.user.customquizquestion.UserCustomQuizQuestionTable;
import com.garrino.learning.core.database.contract.relationship.user.score.UserQuestionScoreTable;
import com.garrino.learning.core.database.contract.relationship.user.score.UserQuizScoreTable;
import com.garrino.learning.core.database.contract.table.question.QuestionTable;
import com.garrino.learning.core.database.contract.table.subquestion.SubQuestionTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CustomQuizDataBase {

    /**
     * Key of the custom quiz. Every query here filters on it together with a user id.
     */
    protected int id;
    /**
     * User the cached questionsSelected belongs to. It is compared on each read, so a call for
     * another user reloads the cache.
     */
    protected int userIdSelected;
    /**
     * Categories the cache was last built from. It holds a private copy and is compared
     * order-insensitively through isListEquals.
     */
    protected List<Integer> categoryIdList = new ArrayList<>();
    /**
     * Cached question selection. getQuestionsSelected returns this same list, so later calls that
     * clear or refill it change what earlier callers hold.
     */
    protected final List<QuestionDataBase> questionsSelected = new ArrayList<>();
    /**
     * Cached total score. getScore returns it directly only when it is zero or more; -1 marks it
     * as not cached.
     */
    protected float score = -1;

    public CustomQuizDataBase(int id) {
        this.id = id;
    }

    /**
     * Gets {@link CustomQuizDataBase}'s key.
     *
     * @return {@link CustomQuizDataBase}'s key.
     */
    public int getId() {
        return id;
    }

    /**
     * Sorts the given list in place, wraps each id in single quotes and joins them with commas, so
     * [3, 1] becomes '1','3' for use inside an SQL IN clause.
     */
    private String categoryListToString(List<Integer> cateogryIdList) {
        StringBuilder categories = new StringBuilder();
        Collections.sort(cateogryIdList);
        for (int index = 0; index < cateogryIdList.size(); index++) {
            categories.append("'").append(cateogryIdList.get(index)).append("'");
            if (index < cateogryIdList.size() - 1) {
                categories.append(",");
            }
        }
        return categories.toString();
    }

    /**
     * Adds up the score of every subquestion of every cached question, reloading the cache first
     * when needed.
     */
    public float getScore(int userId) {
        if (score >= 0) {
            return score;
        }
        if (questionsSelected.isEmpty() || userIdSelected != userId) {
            // An empty cache, or one for another user, is filled from the stored selection for
            // this user. If none is stored, the result is 0.
            questionsSelected.clear();
            userIdSelected = userId;
            questionsSelected.addAll(getOldQuestions(userId));
        }
        float sumOfScore = 0;
        for (QuestionDataBase question : questionsSelected) {
            for (SubQuestionDataBase subQuestionDataBase : question.getSubQuestions()) {
                sumOfScore += subQuestionDataBase.getScore();
            }
        }
        return sumOfScore;
    }

    public int getQuestionCount(int userId) {
        if (questionsSelected.isEmpty() || userIdSelected != userId) {
            questionsSelected.clear();
            userIdSelected = userId;
            questionsSelected.addAll(getOldQuestions(userId));
        }
        // Loads the stored selection when the cache is empty or holds another user's. The count is
        // therefore 0 when nothing has been selected yet.
        return questionsSelected.size();
    }

    /**
     * The status is stored as the enum's ordinal, so the stored integer indexes Status.values().
     * READY is returned when the user has no row for this quiz.
     */
    public Status getStatus(int userId) {
        Cursor cursor = LearningManager.rawQuery(SQLiteHelper.query(UserCustomQuizTable.getStatus(),
                "custom_quiz_user",
                UserCustomQuizTable.getUserId() + " =? " + " AND " +
                        UserCustomQuizTable.getCustomQuizId() + " =? "),
                new String[]{Integer.toString(userId), Integer.toString(getId())});
        Status status = Status.READY;
        if (cursor.moveToFirst()) {
            status = Status.values()[cursor.getInt(0)];
        }
        cursor.close();
        return status;
    }

    /**
     * Sets the status and clears the stored current question, since -1 makes the three-argument
     * form write NULL.
     */
    public boolean setStatus(int userId, Status status) {
        return setStatus(userId, status, -1);
    }

    /**
     * Upserts the user's row: a row found by the lookup is updated, otherwise a row carrying the
     * user and quiz ids is inserted. Returns true when at least one row was written.
     */
    public boolean setStatus(int userId, Status status, int questionId) {
        Cursor cursor = LearningManager.rawQuery(SQLiteHelper.query(UserCustomQuizTable.getStatus(),
                "custom_quiz_user",
                UserCustomQuizTable.getUserId() + " =? " + " AND " +
                        UserCustomQuizTable.getCustomQuizId() + " =? "),
                new String[]{Integer.toString(userId), Integer.toString(getId())});
        ContentValues values = new ContentValues();
        values.put("status", status.ordinal());
        // A negative question id is stored as NULL, which getCurrentQuestionId reads back as -1.
        if (questionId >= 0) {
            values.put("question_id", questionId);
        } else {
            values.putNull("question_id");
        }
        long rows = 0;
        if (cursor.moveToFirst()) {
            rows = LearningManager.update("custom_quiz_user",
                    values,
                    UserCustomQuizTable.getUserId() + " =? " + " AND " +
                            UserCustomQuizTable.getCustomQuizId() + " =? ",
                    new String[]{Integer.toString(userId),
                            Integer.toString(getId())});
        } else {
            values.put("user_id", userId);
            values.put("custom_quiz_id", getId());
            rows = LearningManager.insert("custom_quiz_user",
                    values,
                    SQLiteDatabase.CONFLICT_FAIL);
        }
        cursor.close();
        return rows > 0;
    }

    /**
     * Returns -1 when the user has no row or its question_id is NULL.
     */
    public int getCurrentQuestionId(int userId) {
        Cursor cursor = LearningManager.rawQuery(SQLiteHelper.query(UserCustomQuizTable.getQuestionId(),
                "custom_quiz_user",
                UserCustomQuizTable.getUserId() + " =? " + " AND " +
                        UserCustomQuizTable.getCustomQuizId() + " =? "),
                new String[]{Integer.toString(userId), Integer.toString(getId())});
        int questionId = -1;
        if (cursor.moveToFirst() && !cursor.isNull(0)) {
            questionId = cursor.getInt(0);
        }
        cursor.close();
        return questionId;
    }

    /**
     * Recording a current question also marks the quiz as in progress, overwriting any other
     * status.
     */
    public boolean setCurrentQuestionId(int userId, int questionId) {
        return setStatus(userId, Status.PROGRESS, questionId);
    }

    /**
     * Sums the per-question scores stored for this user and quiz into one aggregate value. Returns
     * 0 when the cursor has no row.
     */
    public float getCurrentScore(int userId) {
        Cursor cursor = LearningManager.rawQuery(SQLiteHelper.query(SQLiteHelper.sumToString(UserQuestionScoreTable.getScore()),
                "score_question_user",
                UserQuestionScoreTable.getUserId() + " =? " + " AND " +
                        UserQuestionScoreTable.getCustomQuizId() + " =? "),
                new String[]{Integer.toString(userId), Integer.toString(getId())});
        float score = 0;
        if (cursor.moveToFirst()) {
            score = cursor.getFloat(0);
        }
        cursor.close();
        return score;
    }

    /**
     * Finds the newest quiz score by created_at and wraps it as a ScoreDataBase by its row id.
     * Returns null when the user has none.
     */
    public ScoreDataBase getLastScore(int userId) {
        Cursor cursor = LearningManager.rawQuery(SQLiteHelper.query(UserQuizScoreTable.getId(),
                "score_quiz_user",
                UserQuizScoreTable.getUserId() + " =? " + " AND " +
                        UserQuizScoreTable.getCustomQuizId() + " =? ",
                UserQuizScoreTable.getCreateAt() + " DESC LIMIT 1"),
                new String[]{Integer.toString(userId), Integer.toString(getId())});
        ScoreDataBase scoreDataBase = null;
        if (cursor.moveToFirst()) {
            scoreDataBase = new ScoreDataBase(cursor.getInt(0));
        }
        cursor.close();
        return scoreDataBase;
    }

    /**
     * Highest recorded quiz score for the user, or 0 when none is stored.
     */
    public float getBestScore(int userId) {
        Cursor cursor = LearningManager.rawQuery(SQLiteHelper.query(UserQuizScoreTable.getScore(),
                "score_quiz_user",
                UserQuizScoreTable.getUserId() + " =? " + " AND " +
                        UserQuizScoreTable.getCustomQuizId() + " =? ",
                UserQuizScoreTable.getScore() + " DESC LIMIT 1"),
                new String[]{Integer.toString(userId), Integer.toString(getId())});
        float score = 0;
        if (cursor.moveToFirst()) {
            score = cursor.getFloat(0);
        }
        cursor.close();
        return score;
    }

    /**
     * All three deletions run before the result is formed, so the state is removed even when false
     * comes back. The result is true only when answers, question scores and selected questions
     * each lost at least one row, so a quiz with no answers yet yields false.
     */
    public boolean deleteCurrentState(int userId) {
        long rowsOfAnswers = LearningManager.delete("answer_user",
                UserAnswerTable.getUserId() + " =? " + " AND " +
                        UserAnswerTable.getCustomQuizId() + " =? ",
                new String[]{Integer.toString(userId), Integer.toString(getId())});
        long rowsOfScore = LearningManager.delete("score_question_user",
                UserQuestionScoreTable.getUserId() + " =? " + " AND " +
                        UserQuestionScoreTable.getCustomQuizId() + " =? ",
                new String[]{Integer.toString(userId), Integer.toString(getId())});
        boolean questionSelected = deleteQuestionsSelected(userId);
        return rowsOfAnswers > 0 && rowsOfScore > 0 && questionSelected;
    }

    /**
     * True when at least one answer row exists for this user and quiz.
     */
    public boolean hasUserAnswers(int userId) {
        Cursor cursor = LearningManager.rawQuery(SQLiteHelper.query(UserAnswerTable.getAnswerId(),
                "answer_user",
                UserAnswerTable.getUserId() + " =? " + " AND " +
                        UserAnswerTable.getCustomQuizId() + " =? "),
                new String[]{Integer.toString(userId), Integer.toString(getId())});
        boolean answersFound = cursor.moveToFirst();
        cursor.close();
        return answersFound;
    }

    /**
     * Always inserts a new score row, stamped with the current time in seconds (milliseconds
     * divided by 1000).
     */
    public boolean addScore(int userId, float score) {
        ContentValues values = new ContentValues();
        values.put("user_id", userId);
        values.put("custom_quiz_id", getId());
        values.put("score", score);
        values.put("created_at", System.currentTimeMillis() / 1000);
        long rows = LearningManager.insert("score_quiz_user", values, SQLiteDatabase.CONFLICT_FAIL);
        return rows > 0;
    }

    /**
     * Upsert keyed by user, quiz and bookmark: an existing row gets the new score and time,
     * otherwise a full row is inserted. createdAt is taken in milliseconds and stored in whole
     * seconds, so 5500 becomes 5.
     */
    public boolean addScore(int userId, float score, int bookmarkId, long createdAt) {
        String whereClause = UserQuizScoreTable.getUserId() + " =? " + " AND " +
                UserQuizScoreTable.getCustomQuizId() + " =? " + " AND " +
                UserQuizScoreTable.getBookmarkId() + " =? ";
        String[] whereArgs = {Integer.toString(userId),
                Integer.toString(getId()),
                Integer.toString(bookmarkId)};
        Cursor cursor = LearningManager.rawQuery(SQLiteHelper.query(UserQuizScoreTable.getBookmarkId(),
                "score_quiz_user",
                whereClause),
                whereArgs);
        ContentValues values = new ContentValues();
        long rows = 0;
        if (cursor.moveToFirst()) {
            values.put("score", score);
            values.put("created_at", createdAt / 1000);
            rows = LearningManager.update("score_quiz_user", values, whereClause, whereArgs);
        } else {
            values.put("user_id", userId);
            values.put("custom_quiz_id", getId());
            values.put("score", score);
            values.put("created_at", createdAt / 1000);
            values.put("bookmark_id", bookmarkId);
            rows = LearningManager.insert("score_quiz_user", values, SQLiteDatabase.CONFLICT_FAIL);
        }
        cursor.close();
        return rows > 0;
    }

    /**
     * With no categories this only reloads the stored selection and never draws new questions.
     */
    public List<QuestionDataBase> getQuestionsSelected(int userId) {
        return getQuestionsSelected(userId, null, -1);
    }

    /**
     * Draws new questions when needed and drops a selection whose final size differs from
     * questionCount.
     */
    public List<QuestionDataBase> getQuestionsSelected(int userId, List<Integer> cateogryIdList, int questionCount) {
        return getQuestionsSelected(userId, cateogryIdList, questionCount, true);
    }

    /**
     * Without categories, reloads what is stored. With categories, the cache is kept while it
     * matches the user, count and category set. Otherwise the stored rows are reloaded, and if
     * their count differs they are replaced by a fresh random draw that is persisted.
     */
    public List<QuestionDataBase> getQuestionsSelected(int userId, List<Integer> cateogryIdList, int questionCount, boolean restartQuestionCountChanged) {
        if (cateogryIdList == null || cateogryIdList.isEmpty()) {
            questionsSelected.clear();
            questionsSelected.addAll(getOldQuestions(userId));
        } else {
            // Any one of these mismatches invalidates the cache. Categories are compared as sets
            // of equal size.
            if (questionsSelected.isEmpty()
                    || userIdSelected != userId
                    || questionCount != questionsSelected.size()
                    || !isListEquals(categoryIdList, cateogryIdList)) {
                questionsSelected.clear();
                userIdSelected = userId;
                // Copied so later changes to the caller's list do not alter the cached key.
                categoryIdList = new ArrayList<>(cateogryIdList);
                questionsSelected.addAll(getOldQuestions(userId));
                // A stored selection is reused only when its size matches the requested count
                // exactly.
                if (questionsSelected.isEmpty()
                        || questionsSelected.size() != questionCount) {
                    questionsSelected.clear();
                    // Old rows are deleted before the new draw, so the persisted selection holds
                    // only the fresh questions.
                    deleteQuestionsSelected(userId);
                    // Split the question count evenly between categories, the last one takes the remainder
                    for (int index = 0; index < cateogryIdList.size(); index++) {
                        // Example: 10 questions over 3 categories gives 10 / 3 = 3 for the first
                        // two. The last asks for 10 minus the questions actually drawn, which is 4
                        // when both returned 3, or 5 when the first found only 2.
                        int questionToken = questionCount / cateogryIdList.size();
                        if (index == cateogryIdList.size() - 1) {
                            questionToken = questionCount - questionsSelected.size();
                        }
                        // Each category is widened with all of its subcategories before drawing.
                        List<Integer> catergories = getCategoryList(cateogryIdList.get(index));
                        questionsSelected.addAll(getNewQuestions(catergories, questionToken));
                    }
                    // Shuffled so questions from one category are not grouped together.
                    Collections.shuffle(questionsSelected);
                    insertNewQuestions(questionsSelected, userId);
                }
            }
            // When the categories hold too few questions the draw comes up short. With the flag
            // set, the short selection is dropped, so an empty list is returned and nothing stays
            // stored.
            if (restartQuestionCountChanged && questionsSelected.size() != questionCount) {
                questionsSelected.clear();
                deleteQuestionsSelected(userId);
            }
        }
        return questionsSelected;
    }

    private List<Integer> getCategoryList(List<Integer> categoryId) {
        ArrayList<Integer> categoryIdList = new ArrayList<>();
        for (Integer id : categoryId) {
            categoryIdList.addAll(getCategoryList(id));
        }
        return categoryIdList;
    }

    /**
     * Depth-first expansion: the id itself first, then each subcategory's own expansion. For
     * example, 1 with subcategories 2 (which has 4) and 3 gives [1, 2, 4, 3].
     */
    private List<Integer> getCategoryList(int id) {
        ArrayList<Integer> categoryIdList = new ArrayList<>();
        CategoryDataBase categoryDataBase = new CategoryDataBase(id);
        categoryIdList.add(id);
        for (CategoryDataBase category : categoryDataBase.getSubCategories()) {
            categoryIdList.addAll(getCategoryList(category.getId()));
        }
        return categoryIdList;
    }

    /**
     * Order-insensitive comparison, so [1, 2] equals [2, 1]. The size check keeps [1] from
     * matching [1, 1].
     */
    private static boolean isListEquals(List<Integer> list1, List<Integer> list2) {
        return list1.size() == list2.size() && list1.containsAll(list2) && list2.containsAll(list1);
    }

    /**
     * Picks up to questionCount random questions from quizzes linked to any of the given
     * categories. The subquery finds question ids through quiz_question joined with category_quiz.
     * Ordering by random() with LIMIT does the sampling, so fewer rows come back when the
     * categories hold fewer questions.
     */
    private List<QuestionDataBase> getNewQuestions(List<Integer> categoryIdList, int questionCount) {
        List<QuestionDataBase> questions = new ArrayList<>();
        // @formatter:off
        Cursor cursor = LearningManager.rawQuery(SQLiteHelper.query(QuestionTable.getId(),
                "question",
                SQLiteHelper.leftJoinToString("subquestion",
                        SubQuestionTable.getId() + " = " + QuestionTable.getId()),
                QuestionTable.getId() + SQLiteHelper.inToString(
                        SQLiteHelper.query(QuizQuestionTable.getQuestionId(),
                                "quiz_question",
                                SQLiteHelper.leftJoinToString("category_quiz",
                                        CategoryQuizTable.getQuizId() + " = " + QuizQuestionTable.getQuizId()),
                                CategoryQuizTable.getCategoryId() + SQLiteHelper.inToString(categoryListToString(categoryIdList)),
                                null)),
                "random() LIMIT " + questionCount));
        // @formatter:on
        if (cursor.moveToFirst()) {
            do {
                questions.add(new QuestionDataBase(cursor.getInt(0)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return questions;
    }

    /**
     * Writes one row per question into custom_quiz_question_user. The insert results are not
     * checked.
     */
    private void insertNewQuestions(List<QuestionDataBase> questions, int userId) {
        for (QuestionDataBase question : questions) {
            ContentValues values = new ContentValues();
            values.put("user_id", userId);
            values.put("custom_quiz_id", getId());
            values.put("question_id", question.getId());
            LearningManager.insert("custom_quiz_question_user", values);
        }
    }

    /**
     * Reads the stored selection for this user and quiz in the order the query returns it,
     * building fresh QuestionDataBase objects. Empty when nothing is stored.
     */
    private List<QuestionDataBase> getOldQuestions(int userId) {
        List<QuestionDataBase> questionsSelected = new ArrayList<>();
        Cursor cursor = LearningManager.rawQuery(SQLiteHelper.query(UserCustomQuizQuestionTable.getQuestionId(),
                "custom_quiz_question_user",
                UserCustomQuizQuestionTable.getUserId() + " =? " + " AND " +
                        UserCustomQuizQuestionTable.getCustomQuizId() + " =? "),
                new String[]{Integer.toString(userId),
                        Integer.toString(getId())});
        if (cursor.moveToFirst()) {
            do {
                questionsSelected.add(new QuestionDataBase(cursor.getInt(0)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return questionsSelected;
    }

    /**
     * Clears the in-memory cache as well as the stored rows. True when at least one row was
     * deleted.
     */
    public boolean deleteQuestionsSelected(int userId) {
        questionsSelected.clear();
        long rows = LearningManager.delete(
                "custom_quiz_question_user",
                UserCustomQuizQuestionTable.getUserId() + " =? " + " AND " +
                        UserCustomQuizQuestionTable.getCustomQuizId() + " =? ",
                new String[]{Integer.toString(userId),
                        Integer.toString(getId())});
        return rows > 0;
    }
}
