/*
 * Wraps one generated_quiz_criteria row and loads the questions linked to it through the
 * generated_quiz_criteria_question table. getQuestions fills a list kept on the instance and
 * reuses it on later calls. getQuestionsRandom runs a new query on each call, orders the rows by
 * RANDOM() and limits them to the row's question_count. getGeneratedQuiz builds the parent quiz
 * wrapper from the generated_quiz_id column and keeps it.
 */
package com.garrino.learning.core.data;

import android.database.Cursor;

import com.garrino.learning.core.config.LearningManager;
import com.garrino.learning.core.database.ColumnInfo;
import com.garrino.learning.core.database.SQLiteHelper;
import com.garrino.learning.core.database.contract.relationship.generatedquizcriteria.GeneratedQuizCriteriaQuestionTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GeneratedQuizCriteriaDataBase extends EntityDataBase {

    /**
     * Shared by every instance and left empty by the static block; handed to the base class
     * through getColumnsInfo.
     */
    protected static final HashMap<String, ColumnInfo> columnsInfo;
    protected final List<QuestionDataBase> questions;
    protected GeneratedQuizDataBase generatedQuiz;

    public GeneratedQuizCriteriaDataBase(int id) {
        super(id);
        questions = new ArrayList<>();
    }

    @Override
    protected String getTable() {
        return "generated_quiz_criteria";
    }

    @Override
    protected HashMap<String, ColumnInfo> getColumnsInfo() {
        return columnsInfo;
    }

    static {
        columnsInfo = new HashMap<>();
    }

    public GeneratedQuizDataBase getGeneratedQuiz() {
        if (generatedQuiz == null) {
            // The wrapper is built on first use and cached, so later calls return the same
            // GeneratedQuizDataBase object.
            generatedQuiz = new GeneratedQuizDataBase((Integer) getColumn("generated_quiz_id"));
        }
        return generatedQuiz;
    }

    public int getQuestionCount() {
        return (Integer) getColumn("question_count");
    }

    public int getCreatedAt() {
        return (Integer) getColumn("created_at");
    }

    public int getUpdatedAt() {
        return (Integer) getColumn("updated_at");
    }

    public List<QuestionDataBase> getQuestions() {
        // The query runs only while the list is empty, so a criteria with no linked questions runs
        // it again on every call.
        if (questions.isEmpty()) {
            Cursor cursor = LearningManager.rawQuery(
                    SQLiteHelper.query(
                            GeneratedQuizCriteriaQuestionTable.getQuestionId(), "generated_quiz_criteria_question",
                            GeneratedQuizCriteriaQuestionTable.getGeneratedQuizCriteriaId() + "=?"
                    ),
                    new String[]{Integer.toString(getId())});
            // moveToFirst is false on an empty result, which leaves the list empty instead of
            // reading a missing row.
            if (cursor.moveToFirst()) {
                do {
                    questions.add(new QuestionDataBase(cursor.getInt(0)));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return questions;
    }

    public List<QuestionDataBase> getQuestionsRandom() {
        List<QuestionDataBase> questions;
        // Not cached: each call draws a new random sample into a new list, so two calls can return
        // different questions.
        Cursor cursor = LearningManager.rawQuery(
                SQLiteHelper.query(
                        GeneratedQuizCriteriaQuestionTable.getQuestionId(), "generated_quiz_criteria_question",
                        GeneratedQuizCriteriaQuestionTable.getGeneratedQuizCriteriaId() + " =? ", "RANDOM() LIMIT ?"
                ),
                new String[]{Integer.toString(getId()), Integer.toString(getQuestionCount())});
        // The second argument binds the LIMIT placeholder; with question_count 5 and 12 linked
        // rows, 5 rows picked at random come back, and with 3 linked rows all 3 do.
        questions = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                questions.add(new QuestionDataBase(cursor.getInt(0)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return questions;
    }

    @Override
    public String toString() {
        return "generated quiz {" +
                "id : " + getId() +
                "\nquestion count : " + getQuestionCount() +
                "\ncreatedAt : " + getCreatedAt() +
                "\nupdatedAt : " + getUpdatedAt() +
                "\n}";
    }

}
