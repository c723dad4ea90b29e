/*
 * Represents one row of the explanation table. Its text, timestamps and owning subquestion are
 * read lazily through getColumn. Its media come from explanation_media joined to media and are
 * ordered by the link's ordering column. columnsInfo is static, so every explanation shares the
 * column metadata loaded by the first one.
 */
package com.garrino.learning.core.data;

import android.database.Cursor;

import com.garrino.learning.core.config.LearningManager;
import com.garrino.learning.core.data.common.Ordering;
import com.garrino.learning.core.database.ColumnInfo;
import com.garrino.learning.core.database.SQLiteHelper;
import com.garrino.learning.core.database.contract.relationship.explanation.ExplanationMediaTable;
import com.garrino.learning.core.database.contract.table.media.MediaTable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class ExplanationDataBase extends EntityDataBaseWithMedias {

    /**
     * Shared by all explanations. The base constructor fills it once and then reuses it.
     */
    protected static final HashMap<String, ColumnInfo> columnsInfo = new HashMap<>();
    /**
     * Owning subquestion, created on first request and kept afterwards.
     */
    protected SubQuestionDataBase subQuestions;

    /**
     * {@link ExplanationDataBase} constructor
     *
     * @param id A key of the {@link ExplanationDataBase}
     */
    public ExplanationDataBase(int id) {
        super(id);
    }

    @Override
    protected HashMap<String, ColumnInfo> getColumnsInfo() {
        return columnsInfo;
    }

    /**
     * Gets selected {@link SubQuestionDataBase}.
     *
     * @return {@link SubQuestionDataBase}.
     * @see SubQuestionDataBase
     */
    public SubQuestionDataBase getSubQuestion() {
        if (subQuestions == null) {
            // Built from the subquestion_id column and cached, so the column is read at most once
            // per instance.
            subQuestions = new SubQuestionDataBase((Integer) getColumn("subquestion_id"));
        }
        return subQuestions;
    }

    /**
     * Gets {@link ExplanationDataBase}'s text.
     *
     * @return {@link ExplanationDataBase}'s text.
     */
    public String getText() {
        return (String) getColumn("text");
    }

    /**
     * Gets {@link ExplanationDataBase}'s creation date in second.
     *
     * @return {@link ExplanationDataBase}'s creation date in second.
     */
    public int getCreatedAt() {
        return (Integer) getColumn("created_at");
    }

    /**
     * Gets {@link ExplanationDataBase}'s last update date in second.
     *
     * @return {@link ExplanationDataBase}'s last update date in second.
     */
    public int getUpdatedAt() {
        return (Integer) getColumn("updated_at");
    }

    @Override
    protected String getTable() {
        return "explanation";
    }

    /**
     * The caller's clause follows the explanation-id placeholder, so its arguments come after the
     * id. The ORDER BY uses the Ordering value's string form.
     */
    @Override
    protected Cursor getCursorMedias(String clause, Ordering ordering, String[] selectionArgs) {
        // @formatter:off
        return LearningManager.rawQuery(SQLiteHelper.query(ExplanationMediaTable.getMediaId() +
                        " , " + ExplanationMediaTable.getType(),
                "explanation_media",
                SQLiteHelper.leftJoinToString("media",
                        MediaTable.getId() + " = " + ExplanationMediaTable.getMediaId()),
                ExplanationMediaTable.getExplanationId() + " =? " + clause,
                ExplanationMediaTable.getOrdering() + " " + ordering),
                selectionArgs);
        // @formatter:on
    }

    /**
     * Collecting into a HashSet drops media equal to one another and loses the ordering of the
     * list.
     */
    Set<MediaDataBase> getMediasForDownload(String mimeType, Ordering ordering) {
        Set<MediaDataBase> medias = new HashSet<>();
        medias.addAll(getMedias(mimeType, null, ordering));
        return medias;
    }

    /**
     * Building the text reads the text and both timestamp columns, querying each one not yet
     * cached.
     */
    @Override
    public String toString() {
        // @formatter:off
        return "explanation {id : " + getId() +
                "\ntext : " + getText() +
                "\ncreatedAt : " + getCreatedAt() +
                "\nupdatedAt : " + getUpdatedAt() +
                "\n}";
        // @formatter:on
    }
}
