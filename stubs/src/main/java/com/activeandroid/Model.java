/*
 * Stand-in for ActiveAndroid's Model (com.activeandroid), written from this project's calls: a row of
 * the table named by the subclass's @Table, with an "Id" key and one column per @Column field
 * (long, int, double or String).
 */
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public abstract class Model {

    private Long mId;

    /**
     * Null until the row is first saved.
     */
    public final Long getId() {
        return mId;
    }

    /**
     * Inserts a new row, or updates the row this model was loaded from or saved to.
     */
    public final void save() {
        // ActiveAndroid's save() returns the row id as a Long; this stub returns nothing, so the
        // id is read with getId() after saving.
        ContentValues values = new ContentValues();
        try {
            for (Field field : columnFields(getClass())) {
                Object value = field.get(this);
                String column = field.getAnnotation(Column.class).name();
                if (value == null) {
                    values.putNull(column);
                } else if (value instanceof Double) {
                    values.put(column, (Double) value);
                } else if (value instanceof Number) {
                    values.put(column, ((Number) value).longValue());
                } else {
                    values.put(column, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }

        if (mId == null) {
            mId = ActiveAndroid.getDatabase().insertOrThrow(tableName(getClass()), null, values);
        } else {
            ActiveAndroid.getDatabase().update(tableName(getClass()), values, "Id = ?",
                    new String[]{String.valueOf(mId)});
        }
    }

    public final void delete() {
        if (mId != null) {
            delete(getClass(), mId);
        }
    }

    /**
     * Returns null when no row has this id.
     */
    public static <T extends Model> T load(Class<T> type, long id) {
        List<T> rows = query(type, "Id = ?", new String[]{String.valueOf(id)}, null, "1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    public static void delete(Class<? extends Model> type, long id) {
        ActiveAndroid.getDatabase().delete(tableName(type), "Id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * The rows matching selection (with ? placeholders filled from selectionArgs), in orderBy order
     * and within limit ("count" or "offset,count"); null leaves a part out.
     */
    public static <T extends Model> List<T> query(Class<T> type, String selection, String[] selectionArgs,
                                                  String orderBy, String limit) {
        List<T> rows = new ArrayList<>();
        Cursor cursor = ActiveAndroid.getDatabase().query(tableName(type), null, selection, selectionArgs,
                null, null, orderBy, limit);
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            List<Field> fields = columnFields(type);
            while (cursor.moveToNext()) {
                T row = constructor.newInstance();
                ((Model) row).mId = cursor.getLong(cursor.getColumnIndexOrThrow("Id"));
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getAnnotation(Column.class).name());
                    if (index >= 0 && !cursor.isNull(index)) {
                        field.set(row, readValue(cursor, index, field.getType()));
                    }
                }
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return rows;
    }

    static String createTableSql(Class<? extends Model> type) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(type))
                .append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columnFields(type)) {
            Class<?> fieldType = field.getType();
            String sqlType = fieldType == String.class ? "TEXT"
                    : fieldType == double.class ? "REAL" : "INTEGER";
            sql.append(", ").append(field.getAnnotation(Column.class).name()).append(' ').append(sqlType);
        }
        return sql.append(')').toString();
    }

    private static String tableName(Class<?> type) {
        return type.getAnnotation(Table.class).name();
    }

    private static List<Field> columnFields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Column.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static Object readValue(Cursor cursor, int index, Class<?> type) {
        // Only long, int and double fields are read as such here, and any other field type gets
        // the column's text; ActiveAndroid also maps types such as boolean, float, boxed numbers
        // and Date.
        if (type == long.class) {
            return cursor.getLong(index);
        } else if (type == int.class) {
            return cursor.getInt(index);
        } else if (type == double.class) {
            return cursor.getDouble(index);
        }
        return cursor.getString(index);
    }
}
