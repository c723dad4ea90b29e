/*
 * Wraps one row of the subquestion table, reading its columns through the inherited getColumn and
 * loading related rows lazily. Answers and explanations are fetched by this sub-question's id into
 * cached lists, which are refilled only when empty or when a different ordering is asked for; the
 * parent question is built once from question_id. Validation first deletes the user's earlier
 * answer_user rows for this user, quiz and sub-question, then inserts the new choices or typed
 * texts while comparing them with the answers flagged valid, and a Validate setting decides how
 * strict that comparison is. Stored typed answers can be read back by placeholder, and media for
 * download are gathered from the sub-question, its answers and its explanations.
 */
package com.garrino.learning.core.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.garrino.learning.core.config.LearningManager;
import com.garrino.learning.core.data.common.Ordering;
import com.garrino.learning.core.data.common.QuizType;
import com.garrino.learning.core.database.ColumnInfo;
import com.garrino.learning.core.database.SQLiteHelper;
import com.garrino.learning.core.database.contract.relationship.subquestion.SubQuestionMediaTable;
import com.garrino.learning.core.database.contract.relationship.user.answer.UserAnswerTable;
import com.garrino.learning.core.database.contract.table.answer.AnswerTable;
import com.garrino.learning.core.database.contract.table.explanation.ExplanationTable;
import com.garrino.learning.core.database.contract.table.media.MediaTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SubQuestionDataBase extends EntityDataBaseWithMedias {

    /**
     * Static, so one map serves every SubQuestionDataBase; handed to the base class through
     * getColumnsInfo.
     */
    protected static final HashMap<String, ColumnInfo> columnsInfo = new HashMap<>();

    /**
     * Cache filled by getAnswers; orderingAnswers and orderingExplanations record which ordering
     * the cached lists were loaded with.
     */
    protected final List<AnswerDataBase> answers = new ArrayList<>();
    protected final List<ExplanationDataBase> explanations = new ArrayList<>();
    protected QuestionDataBase question;
    protected Ordering orderingAnswers;
    protected Ordering orderingExplanations;

    public SubQuestionDataBase(int id) {
        super(id);
    }

    @Override
    protected HashMap<String, ColumnInfo> getColumnsInfo() {
        return columnsInfo;
    }

    public QuestionDataBase getQuestion() {
        if(question == null) {
            // Built on first call from the question_id column and reused afterwards; getColumn
            // returns an Object, hence the int cast.
            question = new QuestionDataBase((int) getColumn("question_id"));
        }

        return question;
    }

    @Override
    protected Cursor getCursorMedias(String where, Ordering ordering, String[] selectionArgs) {
        // The where text is appended right after the sub-question id placeholder, so it has to
        // start with its own connective such as AND, and the first selection argument binds to
        // that sub-question id placeholder.
        return LearningManager.rawQuery(SQLiteHelper.query(
                SubQuestionMediaTable.getMediaId() + " , " + SubQuestionMediaTable.getType(),
                "subquestion_media",
                SQLiteHelper.leftJoinToString("media", MediaTable.getId() + " = " + SubQuestionMediaTable.getMediaId()),
                SubQuestionMediaTable.getSubQuestionId() + " =? " + where,
                SubQuestionMediaTable.getOrdering() + " " + ordering
        ), selectionArgs);
    }

    Set<MediaDataBase> getMediasForDownload(String where, Ordering ordering) {
        // A HashSet merges media shared by the sub-question, its answers and its explanations, as
        // far as MediaDataBase equality allows.
        Set<MediaDataBase> medias = new HashSet<>();

        medias.addAll(getMedias(where, null, ordering));

        for(AnswerDataBase answer : getAnswers()) {
            medias.addAll(answer.getMediasForDownload(where, ordering));
        }

        for(ExplanationDataBase explanation : getExplanations()) {
            medias.addAll(explanation.getMediasForDownload(where, ordering));
        }

        return medias;
    }

    public List<AnswerDataBase> getAnswers() {
        return getAnswers(Ordering.ASC);
    }

    public List<AnswerDataBase> getAnswers(Ordering ordering) {
        // Re-queries when the ordering changes, e.g. getAnswers(DESC) after getAnswers() clears
        // and reloads. A sub-question with no answers leaves the list empty, so every call queries
        // again.
        if(answers.isEmpty() || orderingAnswers != ordering) {
            answers.clear();
            orderingAnswers = ordering;

            Cursor cursor = LearningManager.rawQuery(SQLiteHelper.query(
                    AnswerTable.getId(),
                    "answer",
                    AnswerTable.getSubQuestionId() + " =? ",
                    AnswerTable.getOrdering() + " " + ordering
            ), new String[] { Integer.toString(getId())});

            // moveToFirst returns false on an empty result, which skips the do-while that would
            // otherwise read a missing row.
            if(cursor.moveToFirst()) {
                do{
                    int answerId = cursor.getInt(0);
                    answers.add(new AnswerDataBase(answerId));
                } while(cursor.moveToNext());
            }

            cursor.close();
        }

        return answers;
    }

    public List<ExplanationDataBase> getExplanations() {
        return getExplanations(Ordering.ASC);
    }

    public List<ExplanationDataBase> getExplanations(Ordering ordering) {
        // Same caching rule as getAnswers, with its own ordering field so the two lists don't
        // invalidate each other.
        if(explanations.isEmpty() || orderingExplanations != ordering) {
            explanations.clear();
            orderingExplanations = ordering;

            // Explanations are sorted by their id, not by an ordering column as answers are.
            Cursor cursor = LearningManager.rawQuery(SQLiteHelper.query(
                    ExplanationTable.getId(),
                    "explanation",
                    ExplanationTable.getSubQuestionId() + " =? ",
                    ExplanationTable.getId() + " " + ordering
            ), new String[] { Integer.toString(getId())});

            if(cursor.moveToFirst()) {
                do{
                    int explanationId = cursor.getInt(0);
                    explanations.add(new ExplanationDataBase(explanationId));
                } while(cursor.moveToNext());
            }

            cursor.close();
        }
        return explanations;
    }

    public int getUserAnswerId(final int userId, final QuizType quizType, final int quizId) {
        String quizColumnName = getUserAnswerQuizColumn(quizType);
        Cursor cursor = LearningManager.rawQuery(SQLiteHelper.query(
                UserAnswerTable.getAnswerId(),
                "answer_user",
                UserAnswerTable.getUserId() + " =?  AND " +
                        quizColumnName + " =?  AND " +
                        UserAnswerTable.getSubQuestionId() + " =? "
        ), new String[] { Integer.toString(userId), Integer.toString(quizId), Integer.toString(getId())});

        // -1 is returned when no answer_user row matches; with several matches only the first
        // row's answer_id is used.
        int answerId = -1;
        if(cursor.moveToFirst()) {
            answerId = cursor.getInt(0);
        }

        cursor.close();
        return answerId;
    }

    /**
     * The answer_user column that holds the quiz id: stored quizzes use quiz_id, GENERATED and
     * CUSTOM their own columns.
     */
    private static String getUserAnswerQuizColumn(final QuizType quizType) {
        switch (quizType) {
            case GENERATED:
                return UserAnswerTable.getGeneratedQuizId();
            case CUSTOM:
                return UserAnswerTable.getCustomQuizId();
            default:
                return UserAnswerTable.getQuizId();
        }
    }

    /**
     * Example with answers 10 (valid), 11 (valid), 12 (invalid) and answerIds [10, 12]: user list
     * [10, 12], valid list [10, 11]. SOME_..._NOT_AUTHORIZE gives false (12 isn't valid),
     * SOME_..._AUTHORIZE true (10 is shared), ALL_..._NOT_AUTHORIZE false (same size, but 12 isn't
     * valid), ALL_..._AUTHORIZE false (11 is missing).
     */
    public boolean isValid(final int userId, final QuizType quizType, final int quizId, final List<Integer> answerIds, final Validate setting) {

        List<Integer> validAnswersIds = new ArrayList<>();
        // Filled only from this sub-question's answers, so ids in answerIds that belong elsewhere
        // are ignored and never stored.
        List<Integer> usersValidAnswersIds = new ArrayList<>();

        // A new validation replaces the answers the user gave to this sub-question before.
        LearningManager.delete("answer_user",
                UserAnswerTable.getUserId() + " =?  AND " + getUserAnswerQuizColumn(quizType) + " =?  AND " + UserAnswerTable.getSubQuestionId() + " =? ",
                new String[]{Integer.toString(userId), Integer.toString(quizId), Integer.toString(getId())});

        // getAnswers() uses ascending order; if the cache was loaded descending it is reloaded
        // here.
        for(AnswerDataBase answer : getAnswers()) {
            if(answerIds.contains(answer.getId())) {
                // Writes happen while validating; the rows of an earlier validation were deleted above.
                setUserAnswerId(userId, quizType, quizId, answer.getId());
                usersValidAnswersIds.add(answer.getId());
            }
            if(answer.isValid()) {
                validAnswersIds.add(answer.getId());
            }
        }

        switch(setting) {
            case SOME_ANSWERS_BAD_ANSWER_NOT_AUTHORIZE:
                // True only if every chosen answer is valid; an empty selection passes, since
                // containsAll of an empty list is true.
                return validAnswersIds.containsAll(usersValidAnswersIds);
            case SOME_ANSWERS_BAD_ANSWER_AUTHORIZE:
                // True when at least one chosen answer is valid; an empty selection fails.
                return !Collections.disjoint(validAnswersIds, usersValidAnswersIds);
            case ALL_ANSWERS_BAD_ANSWER_NOT_AUTHORIZE:
                // Equal size plus containment means the user picked exactly the valid answers, as
                // each id is added at most once.
                return (validAnswersIds.size() == usersValidAnswersIds.size() && validAnswersIds.containsAll(usersValidAnswersIds));
            case ALL_ANSWERS_BAD_ANSWER_AUTHORIZE:
                // Extra wrong choices are allowed as long as every valid answer was picked; with
                // no valid answers this is always true.
                return (usersValidAnswersIds.containsAll(validAnswersIds));
        }

        // Each Validate constant returns above; this line satisfies Java's definite-return rule.
        return false;
    }

    /**
     * Example: placeholder p1 has rows 5 "Paris" (valid) and 6 "Lyon" (invalid). Typing "paris"
     * gives user {p1=5}, valid {p1=5}, so every setting passes. Typing "Lyon" gives valid {p1=5}
     * from row 5, then user {p1=6}, so SOME_..._NOT_AUTHORIZE fails.
     */
    public boolean isValid(final int userId, final QuizType quizType, final int quizId, final HashMap<String, String> placeHolderAnswers, final Validate setting) {

        HashMap<String, Integer> validAnswers = new HashMap<>();
        HashMap<String, Integer> usersAnswers = new HashMap<>();
        // Several answer rows may share a placeholder as alternatives; this set keeps the typed
        // text from being inserted once per row.
        Set<String> savedPlaceHolders = new HashSet<>();

        // A new validation replaces the answers the user gave to this sub-question before.
        LearningManager.delete("answer_user",
                UserAnswerTable.getUserId() + " =?  AND " + getUserAnswerQuizColumn(quizType) + " =?  AND " + UserAnswerTable.getSubQuestionId() + " =? ",
                new String[]{Integer.toString(userId), Integer.toString(quizId), Integer.toString(getId())});

        for (AnswerDataBase answer : getAnswers()) {
            int id = answer.getId();
            String placeHolder = answer.getPlaceholder();
            if (placeHolderAnswers.containsKey(placeHolder)) {
                // Answers are matched case-insensitively
                boolean s = TextUtils.equals(answer.getText().toLowerCase(), placeHolderAnswers.get(placeHolder).toLowerCase());
                if(s) {
                    usersAnswers.put(placeHolder, id);
                    if(answer.isValid()) {
                        // A matching valid row overwrites any valid alternative recorded earlier,
                        // so both maps hold the same id and the value comparisons succeed.
                        validAnswers.put(placeHolder, id);
                    }
                } else if(!validAnswers.containsKey(placeHolder) && answer.isValid()) {
                    validAnswers.put(placeHolder, id);
                }

                // Saved once per placeholder, even when the placeholder has several answer rows.
                if (savedPlaceHolders.add(placeHolder)) {
                    setUserAnswer(userId, quizType, quizId, placeHolder, placeHolderAnswers.get(placeHolder));
                }
            } else if(answer.isValid()) {
                validAnswers.put(placeHolder, id);
            }
        }

        switch(setting) {
            case SOME_ANSWERS_BAD_ANSWER_NOT_AUTHORIZE:
                // Comparisons use answer ids across placeholders, the map values, rather than the
                // placeholders themselves.
                return validAnswers.values().containsAll(usersAnswers.values());
            case SOME_ANSWERS_BAD_ANSWER_AUTHORIZE:
                return !Collections.disjoint(validAnswers.values(), usersAnswers.values());
            case ALL_ANSWERS_BAD_ANSWER_NOT_AUTHORIZE:
                // The sizes compare the number of placeholders with a valid answer against those
                // where the typed text matched a row.
                return (validAnswers.size() == usersAnswers.size() && validAnswers.values().containsAll(usersAnswers.values()));
            case ALL_ANSWERS_BAD_ANSWER_AUTHORIZE:
                return (usersAnswers.values().containsAll(validAnswers.values()));
        }

        return false;
    }

    /**
     * Records one chosen answer id. Returns true only when insert yields a positive row id;
     * isValid ignores the result.
     */
    private boolean setUserAnswerId(final int userId, final QuizType quizType, final int quizId, final int answerId) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("user_id", userId);
        // Stored quizzes and any other type go to quiz_id, the same mapping
        // getUserAnswerQuizColumn uses, so the delete in isValid finds these rows.
        switch(quizType) {
            default:
                contentValues.put("quiz_id", quizId);
                break;
            case GENERATED:
                contentValues.put("generated_quiz_id", quizId);
                break;
            case CUSTOM:
                contentValues.put("custom_quiz_id", quizId);
                break;
        }
        contentValues.put("subquestion_id", getId());
        contentValues.put("answer_id", answerId);

        long id = LearningManager.insert("answer_user", contentValues, SQLiteDatabase.CONFLICT_FAIL);
        return id > 0;
    }

    /**
     * Stores the text typed for a placeholder instead of an answer id; the text is saved as typed,
     * not lowercased.
     */
    private boolean setUserAnswer(final int userId, final QuizType quizType, final int quizId, String placeHolder, String userAnswser) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("user_id", userId);
        switch(quizType) {
            default:
                contentValues.put("quiz_id", quizId);
                break;
            case GENERATED:
                contentValues.put("generated_quiz_id", quizId);
                break;
            case CUSTOM:
                contentValues.put("custom_quiz_id", quizId);
                break;
        }

        contentValues.put("subquestion_id", getId());
        contentValues.put("placeholder", placeHolder);
        contentValues.put("text", userAnswser);

        long id = LearningManager.insert("answer_user", contentValues, SQLiteDatabase.CONFLICT_FAIL);
        return id > 0;
    }

    /**
     * Returns placeholder to typed text for this user, quiz and sub-question; if several rows
     * share a placeholder, the last one read wins.
     */
    public HashMap<String, String> getAnswersByUser(final int userId, final QuizType quizType, final int quizId) {
        String quizColumnName = UserAnswerTable.getQuizId();
        switch (quizType) {
            case GENERATED:
                quizColumnName = UserAnswerTable.getGeneratedQuizId();
                break;
            case CUSTOM:
                quizColumnName = UserAnswerTable.getCustomQuizId();
                break;
        }

        Cursor cursor = LearningManager.rawQuery(SQLiteHelper.query(
                UserAnswerTable.getPlaceholder() + " , " + UserAnswerTable.getText(),
                "answer_user",
                UserAnswerTable.getUserId() + " =?  AND " +
                        quizColumnName + " =?  AND " +
                        UserAnswerTable.getSubQuestionId() + " =? "
        ), new String[] { Integer.toString(userId), Integer.toString(quizId), Integer.toString(getId())});

        HashMap<String, String> answersByPlaceholder = new HashMap<>();
        if(cursor.moveToFirst()) {
            do {
                String placeHolder = cursor.getString(0);
                String answer = cursor.getString(1);
                answersByPlaceholder.put(placeHolder, answer);
            } while(cursor.moveToNext());
        }

        cursor.close();

        return answersByPlaceholder;
    }

    public String getText() {
        return (String) getColumn("text");
    }

    public Type getType() {
        return getTypeFromCode((int) getColumn("type"));
    }

    public Subtype getSubtype() {
        // A NULL subtype must be caught first, since casting null to int would throw a
        // NullPointerException on unboxing.
        if(getColumn("subtype") == null) {
            return Subtype.NONE;
        }

        return getSubtypeFromCode((int) getColumn("subtype"));
    }

    public int getCreatedAt() {
        return (int) getColumn("created_at");
    }

    public int getUpdatedAt() {
        return (int) getColumn("updated_at");
    }

    public float getOrdering() {
        return (float) getColumn("ordering");
    }

    public float getScore() {
        return (float) getColumn("score");
    }


    /**
     * Unknown codes fall back to NONE rather than throwing.
     */
    private static Type getTypeFromCode(int code) {
        switch(code) {
            case 1:
                return Type.BASIC;
            case 2:
                return Type.MISSING_WORD;
            case 3:
                return Type.MIXED_WORDS;
        }
        return Type.NONE;
    }

    private static Subtype getSubtypeFromCode(int code) {
        switch(code) {
            case 1:
                return Subtype.FREE_TEXT;
            case 2:
                return Subtype.SINGLE_VALID_ANSWER_TO_SUCCEED;
            case 3:
                return Subtype.ALL_VALID_ANSWER_TO_SUCCEED;
        }
        return Subtype.NONE;
    }


    public enum Type {
        NONE,
        BASIC,
        MISSING_WORD,
        MIXED_WORDS
    }

    public enum Subtype {
        NONE,
        FREE_TEXT,
        SINGLE_VALID_ANSWER_TO_SUCCEED,
        ALL_VALID_ANSWER_TO_SUCCEED
    }

    /**
     * Consumed by both isValid overloads: SOME/ALL sets whether every valid answer must be given,
     * and AUTHORIZE/NOT_AUTHORIZE whether wrong choices are tolerated.
     */
    public enum Validate {
        SOME_ANSWERS_BAD_ANSWER_NOT_AUTHORIZE,
        SOME_ANSWERS_BAD_ANSWER_AUTHORIZE,
        ALL_ANSWERS_BAD_ANSWER_NOT_AUTHORIZE,
        ALL_ANSWERS_BAD_ANSWER_AUTHORIZE
    }

    @Override
    public String toString() {
        // Each getter reads its column through getColumn, so building this string reads every
        // listed column.
        return "sub-question {" +
                "id : " + getId() + "\n" +
                "text : " + getText() + "\n" +
                "type : " + getType() + "\n" +
                "subtype : " + getSubtype() + "\n" +
                "createdAt : " + getCreatedAt() + "\n" +
                "updatedAt : " + getUpdatedAt() + "\n" +
                "position : " + getOrdering() + "\n" +
                "score : " + getScore() + "\n" +
                "}";
    }

    @Override
    protected String getTable() {
        return "subquestion";
    }
}
