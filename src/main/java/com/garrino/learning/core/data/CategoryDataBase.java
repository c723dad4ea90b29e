/*
 * Represents one row of the category table together with cached lists of its sub-categories,
 * lessons, quizzes and generated quizzes, each read by its own query. Every list is reloaded when
 * it is empty or when the requested ordering or filters differ from those it was last loaded with;
 * otherwise the same list object comes back. Lesson and quiz status counts walk the whole subtree
 * through getSubCategories. Scalar fields come from the inherited getColumn, with one column map
 * shared by all instances.
 */
package com.garrino.learning.core.data;

import android.database.Cursor;
import android.text.TextUtils;

import com.garrino.learning.core.config.LearningManager;
import com.garrino.learning.core.data.common.Filter;
import com.garrino.learning.core.data.common.Ordering;
import com.garrino.learning.core.data.common.Select;
import com.garrino.learning.core.data.common.Status;
import com.garrino.learning.core.database.ColumnInfo;
import com.garrino.learning.core.database.SQLiteHelper;
import com.garrino.learning.core.database.contract.relationship.category.CategoryGeneratedQuizTable;
import com.garrino.learning.core.database.contract.relationship.category.CategoryLessonTable;
import com.garrino.learning.core.database.contract.relationship.category.CategoryMediaTable;
import com.garrino.learning.core.database.contract.relationship.category.CategoryQuizTable;
import com.garrino.learning.core.database.contract.table.category.CategoryTable;
import com.garrino.learning.core.database.contract.table.media.MediaTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CategoryDataBase extends EntityDataBaseWithMedias {

    /**
     * Static, so all categories share one column-info map, which the base class receives through
     * getColumnsInfo.
     */
    protected static final HashMap<String, ColumnInfo> columnsInfo = new HashMap<>();

    protected CategoryDataBase parent;

    /**
     * Final and reused: reloading clears and refills this same list, so callers holding it see it
     * change.
     */
    protected final List<CategoryDataBase> subCategories = new ArrayList<>();
    /**
     * These four fields record the arguments of the last load and act as the cache key for
     * subCategories.
     */
    protected Ordering orderingSubCategories;
    protected Filter filterSubCategories;
    protected Integer[] selectSubCategoriesId;
    protected Select selectSubCategories;

    protected final List<LessonDataBase> lessons = new ArrayList<>();
    protected Ordering orderingLesson;

    protected final List<QuizDataBase> quizzes = new ArrayList<>();
    protected Ordering orderingQuizzes;

    protected final List<GeneratedQuizDataBase> generatedQuizzes = new ArrayList<>();
    protected Ordering orderingGeneratedQuiz;

    public CategoryDataBase(int id) {
        super(id);
    }

    @Override
    protected HashMap<String, ColumnInfo> getColumnsInfo() {
        return columnsInfo;
    }

    public List<CategoryDataBase> getSubCategories() {
        return getSubCategories(Ordering.ASC);
    }

    public List<CategoryDataBase> getSubCategories(Ordering orderingSubCategories) {
        return getSubCategories(orderingSubCategories, Filter.ALL);
    }

    public List<CategoryDataBase> getSubCategories(Ordering orderingSubCategories, Filter filterSubCategories) {
        // An empty id array makes the selection step add nothing, so the null Select is never read
        // on this path.
        return getSubCategories(orderingSubCategories, filterSubCategories, new Integer[]{}, null);
    }

    public List<CategoryDataBase> getSubCategories(Ordering orderingSubCategories, Filter filterSubCategories, Integer[] selectSubCategoriesId, Select selectSubCategories) {
        // A category with no children leaves the list empty, so this condition is true on every
        // call and the query runs each time.
        if (subCategories.isEmpty() ||
                this.orderingSubCategories != orderingSubCategories ||
                this.filterSubCategories != filterSubCategories ||
                !Arrays.equals(this.selectSubCategoriesId, selectSubCategoriesId) ||
                this.selectSubCategories != selectSubCategories) {
            subCategories.clear();

            // Assigning the key before the query means the key matches the list even when the
            // query returns no rows.
            this.orderingSubCategories = orderingSubCategories;
            this.filterSubCategories = filterSubCategories;
            this.selectSubCategoriesId = selectSubCategoriesId;
            this.selectSubCategories = selectSubCategories;

            String where = "";

            //Filter with number of lessons and quiz
            switch (filterSubCategories) {
                case LESSON:
                    where += " AND " + CategoryTable.getNbLessonDeep() + " >0 ";
                    break;
                case QUIZ:
                    where += " AND " + CategoryTable.getNbQuizDeep() + " >0 ";
                    break;
                case ALL_WITH_CONTENT:
                    where += " AND  ( " + CategoryTable.getNbLessonDeep() + " >0  OR " + CategoryTable.getNbQuizDeep() + " >0  ) ";
                    break;
                case ALL:
                default:
            }

            String selectWhere = "";
            // Only with ids given is a Select needed. Example: ids {3, 7} with NOT_IN append " AND
            // <id column> NOT IN (3,7)", leaving out those two children.
            if (this.selectSubCategoriesId.length > 0) {
                selectWhere = " AND " + CategoryTable.getId();

                switch (this.selectSubCategories) {
                    case NOT_IN:
                        selectWhere += " NOT IN (";
                        break;
                    case IN:
                        selectWhere += " IN (";
                        break;
                }

                selectWhere += TextUtils.join(",", selectSubCategoriesId) + ")";
            }

            where += selectWhere;

            // Binds this category's id to the parent-id placeholder and sorts children by the lft
            // column in the requested direction.
            Cursor cursor = LearningManager.rawQuery(
                    SQLiteHelper.query(
                            CategoryTable.getId(),
                            getTable(),
                            CategoryTable.getParentId() + " =? " + where,
                            CategoryTable.getLFT() + " " + orderingSubCategories
                    ),
                    new String[]{Integer.toString(getId())}
            );

            if (cursor.moveToFirst()) {
                do {
                    subCategories.add(new CategoryDataBase(cursor.getInt(0)));
                } while (cursor.moveToNext());
            }

            cursor.close();
        }

        return subCategories;
    }

    public List<LessonDataBase> getLessons() {
        return getLessons(Ordering.ASC);
    }

    public List<LessonDataBase> getLessons(Ordering orderingLesson) {
        // Same cache rule as sub-categories, keyed by ordering only; lessons come from
        // category_lesson, sorted by its ordering column.
        if (lessons.isEmpty() || this.orderingLesson != orderingLesson) {
            lessons.clear();

            this.orderingLesson = orderingLesson;

            Cursor cursor = LearningManager.rawQuery(
                    SQLiteHelper.query(
                            CategoryLessonTable.getLessonId(),
                            "category_lesson",
                            CategoryLessonTable.getCategoryId() + " =? ",
                            CategoryLessonTable.getOrdering() + " " + orderingLesson
                    ),
                    new String[]{Integer.toString(getId())}
            );

            if (cursor.moveToFirst()) {
                do {
                    lessons.add(new LessonDataBase(cursor.getInt(0)));
                } while (cursor.moveToNext());
            }

            cursor.close();
        }

        return lessons;
    }

    public int getNbLessonsStatus(int userId, Status status) {
        // Counts lessons across the whole subtree, not only those directly under this category.
        return getLessonsStatus(userId, status).size();
    }

    /**
     * Depth-first: each sub-category adds its own matches first, then this category's lessons
     * whose status for the user equals status.
     */
    private Set<LessonDataBase> getLessonsStatus(int userId, Status status) {
        // A set, so a lesson reached through several categories counts once when LessonDataBase's
        // equals treats the copies as equal.
        Set<LessonDataBase> lessons = new HashSet<>();

        for (CategoryDataBase category : getSubCategories()) {
            lessons.addAll(category.getLessonsStatus(userId, status));
        }

        for (LessonDataBase lesson : getLessons()) {
            if (lesson.getStatus(userId) == status) {
                lessons.add(lesson);
            }
        }

        return lessons;
    }

    public int getNbQuizzesStatus(int userId, Status status) {
        return getQuizzesStatus(userId, status).size();
    }

    /**
     * Same walk as getLessonsStatus, applied to quizzes.
     */
    private Set<QuizDataBase> getQuizzesStatus(int userId, Status status) {
        Set<QuizDataBase> quizzes = new HashSet<>();

        for (CategoryDataBase category : getSubCategories()) {
            quizzes.addAll(category.getQuizzesStatus(userId, status));
        }

        for (QuizDataBase quiz : getQuizzes()) {
            if (quiz.getStatus(userId) == status) {
                quizzes.add(quiz);
            }
        }

        return quizzes;
    }

    public List<QuizDataBase> getQuizzes() {
        return getQuizzes(Ordering.ASC);
    }

    public List<QuizDataBase> getQuizzes(Ordering orderingQuizzes) {
        // Same cache rule as lessons, keyed by ordering; rows come from category_quiz.
        if (quizzes.isEmpty() || this.orderingQuizzes != orderingQuizzes) {
            quizzes.clear();

            this.orderingQuizzes = orderingQuizzes;

            Cursor cursor = LearningManager.rawQuery(
                    SQLiteHelper.query(
                            CategoryQuizTable.getQuizId(),
                            "category_quiz",
                            CategoryQuizTable.getCategoryId() + " =? ",
                            CategoryQuizTable.getOrdering() + " " + orderingQuizzes
                    ),
                    new String[]{Integer.toString(getId())}
            );

            if (cursor.moveToFirst()) {
                do {
                    quizzes.add(new QuizDataBase(cursor.getInt(0)));
                } while (cursor.moveToNext());
            }

            cursor.close();
        }

        return quizzes;
    }

    @Override
    protected Cursor getCursorMedias(String whereClause, Ordering ordering, String[] whereArgs) {
        // The "=?" on the category id is the first placeholder, so whereArgs must put that id
        // first; whereClause follows it directly and must be empty or start with a connector.
        return LearningManager.rawQuery(
                SQLiteHelper.query(
                        CategoryMediaTable.getMediaId() + " , " + CategoryMediaTable.getType(),
                        "category_media",
                        SQLiteHelper.leftJoinToString(
                                "media",
                                MediaTable.getId() + " = " + CategoryMediaTable.getMediaId()
                        ),
                        CategoryMediaTable.getCategoryId() + " =? " + whereClause,
                        CategoryMediaTable.getOrdering() + " " + ordering
                ),
                whereArgs
        );
    }

    public List<GeneratedQuizDataBase> getGeneratedQuizzes() {
        return getGeneratedQuizzes(Ordering.ASC);
    }

    public List<GeneratedQuizDataBase> getGeneratedQuizzes(Ordering orderingGeneratedQuiz) {
        // Same cache rule again, read from category_generated_quiz.
        if (generatedQuizzes.isEmpty() || this.orderingGeneratedQuiz != orderingGeneratedQuiz) {
            generatedQuizzes.clear();

            this.orderingGeneratedQuiz = orderingGeneratedQuiz;

            Cursor cursor = LearningManager.rawQuery(
                    SQLiteHelper.query(
                            CategoryGeneratedQuizTable.getGeneratedQuizId(),
                            "category_generated_quiz",
                            CategoryGeneratedQuizTable.getCategoryId() + " =? ",
                            CategoryGeneratedQuizTable.getOrdering() + " " + orderingGeneratedQuiz
                    ),
                    new String[]{Integer.toString(getId())}
            );

            if (cursor.moveToFirst()) {
                do {
                    generatedQuizzes.add(new GeneratedQuizDataBase(cursor.getInt(0)));
                } while (cursor.moveToNext());
            }

            cursor.close();
        }

        return generatedQuizzes;
    }

    public CategoryDataBase getParent() {
        // A NULL parent_id marks the root, for which null is returned; otherwise the parent is
        // built once and reused.
        if (getColumn("parent_id") != null && parent == null) {
            parent = new CategoryDataBase((int) getColumn("parent_id"));
        }

        return parent;
    }

    public String getSlug() {
        return (String) getColumn("slug");
    }

    public String getName() {
        return (String) getColumn("name");
    }

    public String getDescription() {
        return (String) getColumn("description");
    }

    public int getLFT() {
        return (int) getColumn("lft");
    }

    public int getLVL() {
        return (int) getColumn("lvl");
    }

    public int getRGT() {
        return (int) getColumn("rgt");
    }

    public int getNbChildDirect() {
        return (int) getColumn("nb_child_direct");
    }

    public int getNbChildDeep() {
        return (int) getColumn("nb_child_deep");
    }

    public int getNbLessonDirect() {
        return (int) getColumn("nb_lesson_direct");
    }

    public int getNbLessonDeep() {
        return (int) getColumn("nb_lesson_deep");
    }

    public int getNbQuizDirect() {
        return (int) getColumn("nb_quiz_direct");
    }

    public int getNbQuizDeep() {
        return (int) getColumn("nb_quiz_deep");
    }

    public int getNbGeneratedQuizDirect() {
        return (int) getColumn("nb_generated_quiz_direct");
    }

    public int getNbGeneratedQuizDeep() {
        return (int) getColumn("nb_generated_quiz_deep");
    }

    @Override
    public String toString() {
        return "category {" + "id : " + getId() + "\n" +
                "slug : " + getSlug() + "\n" +
                "description : " + getDescription() + "\n" +
                "lft : " + getLFT() + "\n" +
                "lvl : " + getLVL() + "\n" +
                "rgt : " + getRGT() + "\n" +
                "nb_child_direct : " + getNbChildDirect() + "\n" +
                "nb_child_deep : " + getNbChildDeep() + "\n" +
                "nb_lesson_direct : " + getNbLessonDirect() + "\n" +
                "nb_lesson_deep : " + getNbLessonDeep() + "\n" +
                "nb_quiz_direct : " + getNbQuizDirect() + "\n" +
                "nb_quiz_deep : " + getNbQuizDeep() + "\n" +
                "nb_generated_quiz_direct : " + getNbGeneratedQuizDirect() + "\n" +
                "nb_generated_quiz_deep : " + getNbGeneratedQuizDeep() + "\n" +
                "}";
    }

    @Override
    protected String getTable() {
        // Also used as the table name in getSubCategories, so children are read from the same
        // table as this row.
        return "category";
    }
}
