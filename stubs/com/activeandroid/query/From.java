// Stand-in for ActiveAndroid: query.From, the rest of a SELECT or DELETE: where / and / or clauses with
// "?" placeholders whose values are bound as parameters, order by, limit, offset; execute() runs it
// (rows become Model objects), executeSingle() gives the first, count() counts the rows.
package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.Rows;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike ActiveAndroid, selected rows become new objects with no entity cache, and a DELETE sends
 * no content-change notification.
 */
public final class From {
    private final Class<? extends Model> type;
    private final String head;
    private final boolean delete;
    private final StringBuilder where = new StringBuilder();
    private final List<Object> args = new ArrayList<>();
    private String orderBy;
    private String limit;
    private String offset;

    From(Class<? extends Model> type, String head, boolean delete) {
        this.type = type;
        this.head = head;
        this.delete = delete;
    }

    public From where(String clause, Object... params) {
        if (where.length() > 0) where.append(" AND ");
        where.append('(').append(clause).append(')');
        addArgs(params);
        return this;
    }

    public From and(String clause, Object... params) {
        return where(clause, params);
    }

    public From or(String clause, Object... params) {
        if (where.length() > 0) where.append(" OR ");
        where.append('(').append(clause).append(')');
        addArgs(params);
        return this;
    }

    private void addArgs(Object[] params) {
        if (params == null) return;
        for (Object p : params) {
            if (p instanceof Model) args.add(((Model) p).getId());
            else if (p instanceof Boolean) args.add((Boolean) p ? 1 : 0);
            else if (p instanceof Enum) args.add(((Enum<?>) p).name());
            else args.add(p);
        }
    }

    public From orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public From limit(int limit) {
        this.limit = String.valueOf(limit);
        return this;
    }

    public From limit(String limit) {
        this.limit = limit;
        return this;
    }

    public From offset(int offset) {
        this.offset = String.valueOf(offset);
        return this;
    }

    private String tableName() {
        return Rows.tableName(type);
    }

    private String sql(String select) {
        StringBuilder sql = new StringBuilder(select).append(" FROM ").append(tableName());
        if (where.length() > 0) sql.append(" WHERE ").append(where);
        if (!delete) {
            if (orderBy != null) sql.append(" ORDER BY ").append(orderBy);
            if (limit != null) sql.append(" LIMIT ").append(limit);
            if (offset != null) sql.append(" OFFSET ").append(offset);
        }
        return sql.toString();
    }

    private String[] stringArgs() {
        String[] result = new String[args.size()];
        for (int i = 0; i < result.length; i++) {
            Object a = args.get(i);
            result[i] = a == null ? null : a.toString();
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        if (delete) {
            db.execSQL(sql("DELETE"), args.toArray());
            return null;
        }
        List<T> result = new ArrayList<>();
        try (Cursor cursor = db.rawQuery(sql(head), stringArgs())) {
            while (cursor.moveToNext()) {
                result.add((T) Rows.fromCursor(type, cursor));
            }
        }
        return result;
    }

    public <T extends Model> T executeSingle() {
        if (delete) {
            execute();
            return null;
        }
        String savedLimit = limit;
        limit = "1";
        List<T> list = execute();
        limit = savedLimit;
        return list.isEmpty() ? null : list.get(0);
    }

    public int count() {
        String sql = sql("SELECT COUNT(*)");
        try (Cursor cursor = ActiveAndroid.getDatabase().rawQuery(sql, stringArgs())) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    public boolean exists() {
        return count() > 0;
    }
}
