package com.garrino.learning.core.data;

import android.database.Cursor;

import com.garrino.learning.core.config.LearningManager;
import com.garrino.learning.core.database.ColumnInfo;
import com.garrino.learning.core.database.SQLiteHelper;

import java.util.Arrays;
import java.util.HashMap;

public abstract class EntityDataBase {

    protected static final String ERROR = "Error";
    /**
     * Column values keyed by name. null means not loaded yet or loaded as NULL, and getColumn
     * queries again in both cases.
     */
    protected final HashMap<String, Object> columns = new HashMap<>();
    protected int id;

    EntityDataBase() {
        // Locking the shared map makes instances built at the same time fill it only once.
        synchronized (getColumnsInfo()) {
            if (getColumnsInfo().isEmpty()) {
                Cursor cursor = LearningManager.rawQuery("PRAGMA table_info(" + getTable() + ")",
                        null);
                if (!cursor.moveToFirst()) {
                    cursor.close();
                    throw new IllegalStateException(ERROR +
                            " : database name = " +
                            LearningManager.getDatabaseDefinition().getDatabaseFileName() +
                            "; table = " + getTable());
                }
                do {
                    String name = cursor.getString(1);
                    String type = cursor.getString(2);
                    int notNull = cursor.getInt(3);
                    getColumnsInfo().put(name, new ColumnInfo(name, type, notNull));
                } while (cursor.moveToNext());
                cursor.close();
            }
            for (String column : getColumnsInfo().keySet()) {
                columns.put(column, null);
            }
        }
    }

    EntityDataBase(int id) {
        // this() runs first, so column info is loaded before the id is set.
        this();
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Queries only the requested column of this row, and only while its cached value is null.
     * Throws when no row has this id.
     */
    public Object getColumn(String column) {
        ColumnInfo columnInfo = getColumnsInfo().get(column);
        if (columns.get(column) == null) {
            Cursor cursor = LearningManager.rawQuery(
                    SQLiteHelper.query(column, getTable(), getTable() + ".id =? "),
                    new String[]{Integer.toString(getId())});
            if (!setColumn(columnInfo, cursor)) {
                cursor.close();
                throw new IllegalStateException(ERROR + " on getColumn(" + column + ")");
            }
            cursor.close();
        }
        return columns.get(column);
    }

    private boolean setColumn(ColumnInfo columnInfo, Cursor cursor) {
        // Returns false when the query found no row.
        if (!cursor.moveToFirst() && cursor.getCount() != 1) {
            return false;
        }
        String column = cursor.getColumnName(0);
        // A NOT NULL column is always read by its type. A nullable column holding NULL is stored
        // as null.
        if (columnInfo.isNotNull() || !cursor.isNull(0)) {
            switch (columnInfo.getType()) {
                case FLOAT:
                    Float f = cursor.getFloat(0);
                    columns.put(column, f);
                    break;
                case TEXT:
                    String s = cursor.getString(0);
                    columns.put(column, s);
                    break;
                case INTEGER:
                    Integer i = cursor.getInt(0);
                    columns.put(column, i);
                    break;
                default:
                    cursor.close();
                    throw new IllegalStateException(ERROR +
                            " on setColumn, " + columnInfo.getType() +
                            " don't exist");
            }
        } else {
            columns.put(column, null);
        }
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj instanceof EntityDataBase) {
            EntityDataBase entityDataBase = (EntityDataBase) obj;
            result = entityDataBase.getId() == getId();
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Mixes the class into the hash along with the id.
        return Arrays.hashCode(new Object[]{getId(), getClass()});
    }

    protected abstract HashMap<String, ColumnInfo> getColumnsInfo();

    protected abstract String getTable();
}
