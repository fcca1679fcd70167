// Stand-in for ActiveAndroid: Model, the base of the app's stored classes. save() inserts the object's
// @Column fields as a row (or updates its row once it has an Id), delete() removes it; query results
// are filled back into new instances. A field holding another Model is stored as that model's Id.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.query.Select;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/**
 * Unlike ActiveAndroid, no cache of one instance per row is kept, so each load or query returns a
 * new object, and save and delete send no content-change notification.
 */
public abstract class Model {
    private Long mId = null;

    public final Long getId() {
        return mId;
    }

    public final Long save() {
        TableInfo info = TableInfo.of(getClass());
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        ContentValues values = new ContentValues();
        try {
            for (Map.Entry<String, Field> e : info.columns.entrySet()) {
                putValue(values, e.getKey(), e.getValue().get(this));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (mId == null) {
            mId = db.insert(info.tableName, null, values);
        } else {
            db.update(info.tableName, values, info.idName + "=?", new String[]{String.valueOf(mId)});
        }
        return mId;
    }

    public final void delete() {
        if (mId == null) return;
        TableInfo info = TableInfo.of(getClass());
        ActiveAndroid.getDatabase().delete(info.tableName, info.idName + "=?", new String[]{String.valueOf(mId)});
        mId = null;
    }

    /** The rows of type whose foreignKey column holds this model's Id (none while it is unsaved). */
    protected final <T extends Model> List<T> getMany(Class<T> type, String foreignKey) {
        if (mId == null) return new java.util.ArrayList<>();
        return new Select().from(type).where(foreignKey + "=?", mId).execute();
    }

    /**
     * Types that ActiveAndroid passes through its type serializers, such as java.util.Date, fall
     * to toString() here, and loadFromCursor leaves fields of such types unset.
     */
    private static void putValue(ContentValues values, String column, Object v) {
        if (v == null) values.putNull(column);
        else if (v instanceof Model) {
            Long id = ((Model) v).getId();
            if (id == null) values.putNull(column); else values.put(column, id);
        } else if (v instanceof Boolean) values.put(column, (Boolean) v ? 1 : 0);
        else if (v instanceof Integer) values.put(column, (Integer) v);
        else if (v instanceof Long) values.put(column, (Long) v);
        else if (v instanceof Short) values.put(column, (Short) v);
        else if (v instanceof Byte) values.put(column, (Byte) v);
        else if (v instanceof Double) values.put(column, (Double) v);
        else if (v instanceof Float) values.put(column, (Float) v);
        else if (v instanceof byte[]) values.put(column, (byte[]) v);
        else if (v instanceof Enum) values.put(column, ((Enum<?>) v).name());
        else values.put(column, v.toString());
    }

    /** Fills this object from the cursor's current row. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    final void loadFromCursor(Cursor cursor) {
        TableInfo info = TableInfo.of(getClass());
        int idIndex = cursor.getColumnIndex(info.idName);
        if (idIndex >= 0) mId = cursor.getLong(idIndex);
        try {
            for (Map.Entry<String, Field> e : info.columns.entrySet()) {
                int index = cursor.getColumnIndex(e.getKey());
                if (index < 0) continue;
                Field f = e.getValue();
                Class<?> t = f.getType();
                boolean isNull = cursor.isNull(index);
                if (isNull && !t.isPrimitive()) {
                    f.set(this, null);
                    continue;
                }
                if (t == long.class || t == Long.class) f.set(this, cursor.getLong(index));
                else if (t == int.class || t == Integer.class) f.set(this, cursor.getInt(index));
                else if (t == short.class || t == Short.class) f.set(this, cursor.getShort(index));
                else if (t == byte.class || t == Byte.class) f.set(this, (byte) cursor.getInt(index));
                else if (t == boolean.class || t == Boolean.class) f.set(this, cursor.getInt(index) != 0);
                else if (t == double.class || t == Double.class) f.set(this, cursor.getDouble(index));
                else if (t == float.class || t == Float.class) f.set(this, cursor.getFloat(index));
                else if (t == String.class) f.set(this, cursor.getString(index));
                else if (t == byte[].class) f.set(this, cursor.getBlob(index));
                else if (Model.class.isAssignableFrom(t)) f.set(this, Model.load((Class<? extends Model>) t, cursor.getLong(index)));
                else if (t.isEnum()) f.set(this, Enum.valueOf((Class<? extends Enum>) t, cursor.getString(index)));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static <T extends Model> T newInstance(Class<T> type) {
        try {
            java.lang.reflect.Constructor<T> c = type.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + type.getName(), e);
        }
    }

    public static <T extends Model> T load(Class<T> type, long id) {
        TableInfo info = TableInfo.of(type);
        try (Cursor c = ActiveAndroid.getDatabase().rawQuery(
                "SELECT * FROM " + info.tableName + " WHERE " + info.idName + "=?", new String[]{String.valueOf(id)})) {
            if (!c.moveToFirst()) return null;
            T model = newInstance(type);
            model.loadFromCursor(c);
            return model;
        }
    }
}
