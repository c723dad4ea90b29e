/*
 * Owns the per-user progress database. On first open it creates ten tables covering users, lesson
 * and quiz status, answers, quiz and question scores, and the question lists of generated and
 * custom quizzes. On upgrade from version 1 it adds the version 2 columns and the two custom quiz
 * tables. Rows are linked by user_id plus one of quiz_id, generated_quiz_id or custom_quiz_id,
 * with no foreign keys and no unique constraint except on user.name.
 */
package com.garrino.learning.core.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class UserSQLiteOpenHelper extends SQLiteOpenHelper {

    /**
     * The helper does not read this constant; it takes its version from the definition, and
     * onUpgrade handles steps up to 2.
     */
    public static final int USER_DATABASE_VERSION = 2;

    /**
     * File name and version come from the given definition, and unlike the lesson helper no asset
     * copy is made.
     */
    public UserSQLiteOpenHelper(Context context, DatabaseDefinition databaseDefinition) {
        super(context, databaseDefinition.getDatabaseFileName(), null, databaseDefinition.getDatabaseVersion());
    }

    /**
     * Builds the full current schema, version 2 columns included, so SQLiteOpenHelper never calls
     * onUpgrade for a fresh install.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The order of the steps is free because no table references another.
        createUserTable(db);
        createUserLessonTable(db);
        createUserQuizTable(db);
        createUserGeneratedQuizTable(db);
        createUserAnswerTable(db);
        createUserScoreTable(db);
        createUserQuestionScoreTable(db);
        createUserGeneratedQuizQuestionTable(db);
        createUserCustomQuizTable(db);
        createUserCustomQuizQuestionTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only oldVersion is tested, so any upgrade starting at 1 runs this block. ALTER TABLE ADD
        // fails on a column that already exists, so these statements assume a schema without them.
        if (oldVersion < 2) {
            // SQLite allows adding a NOT NULL column only with a non-null default, so existing
            // rows get 0.
            db.execSQL("ALTER TABLE lesson_user ADD last_local_update INTEGER NOT NULL DEFAULT 0");
            db.execSQL("ALTER TABLE lesson_user ADD last_bookmark_sync INTEGER NOT NULL DEFAULT 0");
            // Existing score and answer rows get NULL in each added column.
            db.execSQL("ALTER TABLE score_quiz_user ADD custom_quiz_id INTEGER NULL");
            db.execSQL("ALTER TABLE score_quiz_user ADD bookmark_id INTEGER");
            db.execSQL("ALTER TABLE answer_user ADD custom_quiz_id INTEGER NULL");
            db.execSQL("ALTER TABLE score_question_user ADD custom_quiz_id INTEGER NULL");
            // The new tables are built by the same methods onCreate uses, so their definitions
            // match those of a fresh install.
            createUserCustomQuizTable(db);
            createUserCustomQuizQuestionTable(db);
        }
    }

    /**
     * One row per user; id is the rowid alias, and a second row with an existing name fails the
     * UNIQUE check.
     */
    private void createUserTable(SQLiteDatabase db) {

        StringBuilder userIdInfo = new StringBuilder("CREATE TABLE user");
        userIdInfo.append(" ( ");

        userIdInfo.append("'id' INTEGER PRIMARY KEY NOT NULL, ");
        userIdInfo.append("'name' TEXT NOT NULL UNIQUE");

        userIdInfo.append(");");
        db.execSQL(userIdInfo.toString());
    }

    /**
     * Per-user status of a lesson, plus two INTEGER columns defaulting to 0 that match the columns
     * the version 2 upgrade adds.
     */
    private void createUserLessonTable(SQLiteDatabase db) {

        StringBuilder lessonUserInfo = new StringBuilder("CREATE TABLE lesson_user");
        lessonUserInfo.append(" ( ");

        lessonUserInfo.append("'user_id' INTEGER NOT NULL, ");
        lessonUserInfo.append("'lesson_id' INTEGER NOT NULL, ");
        lessonUserInfo.append("'status' INTEGER NOT NULL, ");
        lessonUserInfo.append("'last_local_update' INTEGER NOT NULL DEFAULT 0, ");
        lessonUserInfo.append("'last_bookmark_sync' INTEGER NOT NULL DEFAULT 0");

        lessonUserInfo.append(");");

        db.execSQL(lessonUserInfo.toString());
    }

    /**
     * Per-user status of a stored quiz, with a nullable question_id.
     */
    private void createUserQuizTable(SQLiteDatabase db) {

        StringBuilder quizUserInfo = new StringBuilder("CREATE TABLE quiz_user");
        quizUserInfo.append(" ( ");

        quizUserInfo.append("'user_id' INTEGER NOT NULL, ");
        quizUserInfo.append("'quiz_id' INTEGER NOT NULL, ");
        quizUserInfo.append("'status' INTEGER NOT NULL, ");
        quizUserInfo.append("'question_id' INTEGER NULL");
        quizUserInfo.append(");");

        db.execSQL(quizUserInfo.toString());
    }

    /**
     * Same shape as quiz_user, keyed by generated_quiz_id instead of quiz_id.
     */
    private void createUserGeneratedQuizTable(SQLiteDatabase db) {

        StringBuilder generatedQuizUserInfo = new StringBuilder("CREATE TABLE generated_quiz_user");
        generatedQuizUserInfo.append(" ( ");

        generatedQuizUserInfo.append("'user_id' INTEGER NOT NULL, ");
        generatedQuizUserInfo.append("'generated_quiz_id' INTEGER NOT NULL, ");
        generatedQuizUserInfo.append("'status' INTEGER NOT NULL, ");
        generatedQuizUserInfo.append("'question_id' INTEGER NULL");
        generatedQuizUserInfo.append(");");

        db.execSQL(generatedQuizUserInfo.toString());
    }

    /**
     * One row per subquestion answer. All three quiz columns are nullable, so the schema does not
     * enforce which one is set. The answer itself can be an answer_id, a placeholder or free text,
     * and each of these is nullable too.
     */
    private void createUserAnswerTable(SQLiteDatabase db) {

        StringBuilder answerUserInfo = new StringBuilder("CREATE TABLE answer_user");
        answerUserInfo.append(" ( ");

        answerUserInfo.append("'user_id' INTEGER NOT NULL, ");
        answerUserInfo.append("'quiz_id' INTEGER NULL, ");
        answerUserInfo.append("'generated_quiz_id' INTEGER NULL, ");
        answerUserInfo.append("'custom_quiz_id' INTEGER NULL, ");
        answerUserInfo.append("'subquestion_id' INTEGER NOT NULL, ");
        answerUserInfo.append("'answer_id' INTEGER NULL,");
        answerUserInfo.append("'placeholder' TEXT NULL,");
        answerUserInfo.append("'text' TEXT NULL");
        answerUserInfo.append(");");

        db.execSQL(answerUserInfo.toString());
    }

    /**
     * One score per row under its own id, with the same three nullable quiz columns, a REAL score,
     * an INTEGER created_at and a nullable bookmark_id.
     */
    private void createUserScoreTable(SQLiteDatabase db) {

        StringBuilder scoreQuizUserInfo = new StringBuilder("CREATE TABLE score_quiz_user");
        scoreQuizUserInfo.append(" ( ");

        scoreQuizUserInfo.append("'id' INTEGER PRIMARY KEY NOT NULL, ");
        scoreQuizUserInfo.append("'user_id' INTEGER NOT NULL, ");
        scoreQuizUserInfo.append("'quiz_id' INTEGER NULL, ");
        scoreQuizUserInfo.append("'generated_quiz_id' INTEGER NULL, ");
        scoreQuizUserInfo.append("'custom_quiz_id' INTEGER NULL, ");
        scoreQuizUserInfo.append("'score' REAL NOT NULL, ");
        scoreQuizUserInfo.append("'created_at' INTEGER NOT NULL, ");
        scoreQuizUserInfo.append("'bookmark_id' INTEGER NULL");

        scoreQuizUserInfo.append(");");

        db.execSQL(scoreQuizUserInfo.toString());
    }

    /**
     * Per-question REAL scores, with the same three nullable quiz columns as score_quiz_user.
     */
    private void createUserQuestionScoreTable(SQLiteDatabase db) {

        StringBuilder scoreQuestionUserInfo = new StringBuilder("CREATE TABLE score_question_user");
        scoreQuestionUserInfo.append(" ( ");

        scoreQuestionUserInfo.append("'user_id' INTEGER NOT NULL, ");
        scoreQuestionUserInfo.append("'quiz_id' INTEGER NULL, ");
        scoreQuestionUserInfo.append("'generated_quiz_id' INTEGER NULL, ");
        scoreQuestionUserInfo.append("'custom_quiz_id' INTEGER NULL, ");
        scoreQuestionUserInfo.append("'question_id' INTEGER NOT NULL, ");
        scoreQuestionUserInfo.append("'score' REAL NOT NULL");

        scoreQuestionUserInfo.append(");");

        db.execSQL(scoreQuestionUserInfo.toString());
    }

    /**
     * The questions of a generated quiz, one row per user, quiz and question.
     */
    private void createUserGeneratedQuizQuestionTable(SQLiteDatabase db) {

        StringBuilder scoreQuestionUserInfo = new StringBuilder("CREATE TABLE generated_quiz_question_user");
        scoreQuestionUserInfo.append(" ( ");

        scoreQuestionUserInfo.append("'user_id' INTEGER NOT NULL, ");
        scoreQuestionUserInfo.append("'generated_quiz_id' INTEGER NOT NULL, ");
        scoreQuestionUserInfo.append("'question_id' INTEGER NOT NULL");

        scoreQuestionUserInfo.append(");");

        db.execSQL(scoreQuestionUserInfo.toString());
    }

    /**
     * Same shape as quiz_user, keyed by custom_quiz_id; the version 2 upgrade also creates it.
     */
    private void createUserCustomQuizTable(SQLiteDatabase db) {

        StringBuilder customQuizUserInfo = new StringBuilder("CREATE TABLE custom_quiz_user");
        customQuizUserInfo.append(" ( ");

        customQuizUserInfo.append("'user_id' INTEGER NOT NULL, ");
        customQuizUserInfo.append("'custom_quiz_id' INTEGER NOT NULL, ");
        customQuizUserInfo.append("'status' INTEGER NOT NULL, ");
        customQuizUserInfo.append("'question_id' INTEGER NULL");
        customQuizUserInfo.append(");");

        db.execSQL(customQuizUserInfo.toString());
    }

    /**
     * The questions of a custom quiz, one row per user, quiz and question; the version 2 upgrade
     * also creates it.
     */
    private void createUserCustomQuizQuestionTable(SQLiteDatabase db) {

        StringBuilder customQuizQuestionUserInfo = new StringBuilder("CREATE TABLE custom_quiz_question_user");
        customQuizQuestionUserInfo.append(" ( ");

        customQuizQuestionUserInfo.append("'user_id' INTEGER NOT NULL, ");
        customQuizQuestionUserInfo.append("'custom_quiz_id' INTEGER NOT NULL, ");
        customQuizQuestionUserInfo.append("'question_id' INTEGER NOT NULL");

        customQuizQuestionUserInfo.append(");");

        db.execSQL(customQuizQuestionUserInfo.toString());
    }
}
