/*
 * Represents one row of the answer table, reading its columns through the inherited getColumn with
 * a column map shared by every instance. It supplies the media query for the base class, joining
 * answer_media to media, and checks in answer_user whether a user picked this answer in a quiz of
 * a given kind. Its sub-question is built on first request and then reused.
 */
package com.garrino.learning.core.data;

import android.database.Cursor;

import com.garrino.learning.core.config.LearningManager;
import com.garrino.learning.core.data.common.Ordering;
import com.garrino.learning.core.data.common.QuizType;
import com.garrino.learning.core.database.ColumnInfo;
import com.garrino.learning.core.database.SQLiteHelper;
import com.garrino.learning.core.database.contract.relationship.answer.AnswerMediaTable;
import com.garrino.learning.core.database.contract.relationship.user.answer.UserAnswerTable;
import com.garrino.learning.core.database.contract.table.media.MediaTable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class AnswerDataBase extends EntityDataBaseWithMedias {

    /**
     * Static, so all answers share one column-info map, which the base class receives through
     * getColumnsInfo.
     */
    protected static final HashMap<String, ColumnInfo> columnsInfo = new HashMap<>();

    protected SubQuestionDataBase subQuestion;

    public AnswerDataBase(int id) {
        super(id);
    }

    @Override
    protected HashMap<String, ColumnInfo> getColumnsInfo() {
        return columnsInfo;
    }

    public SubQuestionDataBase getSubQuestion() {
        if (subQuestion == null) {
            // Built once from the subquestion_id column and cached; later calls return the same
            // object.
            subQuestion = new SubQuestionDataBase((Integer) getColumn("subquestion_id"));
        }

        return subQuestion;
    }

    @Override
    protected Cursor getCursorMedias(String whereClause, Ordering ordering, String[] whereArgs) {
        // The "=?" on the answer id is the first placeholder, so whereArgs must put the answer id
        // first; whereClause is appended straight after it and must be empty or start with a
        // connector such as AND.
        return LearningManager.rawQuery(
                SQLiteHelper.query(
                        AnswerMediaTable.getMediaId() + " , " + AnswerMediaTable.getType(),
                        "answer_media",
                        SQLiteHelper.leftJoinToString(
                                "media",
                                MediaTable.getId() + " = " + AnswerMediaTable.getMediaId()
                        ),
                        AnswerMediaTable.getAnswerId() + " =? " + whereClause,
                        AnswerMediaTable.getOrdering() + " " + ordering
                ),
                whereArgs
        );
    }

    Set<MediaDataBase> getMediasForDownload(String whereClause, Ordering ordering) {
        // Collected into a set, so media that are equal under MediaDataBase's equals are kept
        // once.
        Set<MediaDataBase> medias = new HashSet<>();

        medias.addAll(getMedias(whereClause, null, ordering));

        return medias;
    }

    public String getText() {
        return (String) getColumn("text");
    }

    public String getPlaceholder() {
        return (String) getColumn("placeholder");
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

    public boolean isValid() {
        // The column is stored as an integer; only 1 reads as true.
        return ((int) getColumn("valid")) == 1;
    }

    public boolean isSelectedByUser(int userId, QuizType quizType, int quizId) {
        String column;
        // Picks which quiz column to match: CUSTOM uses the custom quiz column, GENERATED the
        // generated quiz column, and any other type the plain quiz column.
        switch (quizType) {
            case CUSTOM:
                column = UserAnswerTable.getCustomQuizId();
                break;
            case GENERATED:
                column = UserAnswerTable.getGeneratedQuizId();
                break;
            default:
                column = UserAnswerTable.getQuizId();
        }

        Cursor cursor = LearningManager.rawQuery(
                SQLiteHelper.query(
                        UserAnswerTable.getUserId(),
                        "answer_user",
                        UserAnswerTable.getUserId() + " =?  AND " + column + " =?  AND " + UserAnswerTable.getAnswerId() + " =? "
                ),
                new String[]{Integer.toString(userId), Integer.toString(quizId), Integer.toString(getId())}
        );

        // Any matching row counts as selected. Example: user 5, CUSTOM, quiz 12 is true when
        // answer_user has a row with user 5, custom quiz 12 and this answer's id.
        boolean isSelect = cursor.moveToFirst();

        cursor.close();

        return isSelect;
    }

    @Override
    public String toString() {
        return "answer {" + "id : " + getId() + "\n" +
                "text : " + getText() + "\n" +
                "placeholder : " + getPlaceholder() + "\n" +
                "createdAt : " + getCreatedAt() + "\n" +
                "updatedAt : " + getUpdatedAt() + "\n" +
                "ordering : " + getOrdering() + "\n" +
                "valid : " + isValid() + "\n" +
                "}";
    }

    @Override
    protected String getTable() {
        return "answer";
    }
}
