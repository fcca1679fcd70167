// Stand-in for ActiveAndroid: the bridge that query.From uses to reach a Model's table and to turn
// rows into Model objects (part of this stand-in, not of the library's API).
package com.activeandroid;

import android.database.Cursor;

public final class Rows {
    private Rows() {
    }

    public static String tableName(Class<? extends Model> type) {
        return TableInfo.of(type).tableName;
    }

    public static <T extends Model> T fromCursor(Class<T> type, Cursor cursor) {
        T model = Model.newInstance(type);
        model.loadFromCursor(cursor);
        return model;
    }
}
