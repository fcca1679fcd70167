// Stand-in for ActiveAndroid: what is known of a Model class's table (name, the @Column fields) and
// the CREATE TABLE that makes it the first time it is used.
package com.activeandroid;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike ActiveAndroid, which creates its tables when initialized and changes them only through
 * versioned migration scripts, this stub creates a table on a class's first use and adds any
 * missing column with ALTER TABLE.
 */
final class TableInfo {
    private static final Map<Class<?>, TableInfo> INFOS = new HashMap<>();

    final Class<? extends Model> type;
    final String tableName;
    final String idName;
    final Map<String, Field> columns = new LinkedHashMap<>();

    private TableInfo(Class<? extends Model> type) {
        this.type = type;
        Table table = type.getAnnotation(Table.class);
        this.tableName = table != null ? table.name() : type.getSimpleName();
        this.idName = table != null ? table.id() : "Id";
        List<Class<?>> chain = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) chain.add(0, c);
        for (Class<?> c : chain) {
            for (Field f : c.getDeclaredFields()) {
                Column column = f.getAnnotation(Column.class);
                if (column == null || Modifier.isStatic(f.getModifiers())) continue;
                f.setAccessible(true);
                columns.put(column.name().isEmpty() ? f.getName() : column.name(), f);
            }
        }
    }

    static synchronized TableInfo of(Class<? extends Model> type) {
        TableInfo info = INFOS.get(type);
        if (info == null) {
            info = new TableInfo(type);
            info.create(ActiveAndroid.getDatabase());
            INFOS.put(type, info);
        }
        return info;
    }

    static synchronized void reset() {
        INFOS.clear();
    }

    private void create(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName)
                .append(" (").append(idName).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Map.Entry<String, Field> e : columns.entrySet()) {
            sql.append(", ").append(e.getKey()).append(' ').append(sqlType(e.getValue().getType()));
        }
        db.execSQL(sql.append(')').toString());
        // columns added to the class after the table was made
        List<String> existing = new ArrayList<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(" + tableName + ")", null)) {
            while (c.moveToNext()) existing.add(c.getString(c.getColumnIndexOrThrow("name")));
        }
        for (Map.Entry<String, Field> e : columns.entrySet()) {
            if (!existing.contains(e.getKey())) {
                db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + e.getKey() + ' ' + sqlType(e.getValue().getType()));
            }
        }
    }

    private static String sqlType(Class<?> t) {
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) return "REAL";
        if (t == String.class || t == char.class || t == Character.class) return "TEXT";
        if (t == byte[].class) return "BLOB";
        return "INTEGER";
    }
}
