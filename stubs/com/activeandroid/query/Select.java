// Stand-in for ActiveAndroid: query.Select, starts "SELECT ... FROM <table>" (all columns, or the named ones).
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {
    private final String[] columns;

    public Select() {
        this.columns = null;
    }

    public Select(String... columns) {
        this.columns = columns;
    }

    public From from(Class<? extends Model> table) {
        String cols = columns == null || columns.length == 0 ? "*" : String.join(", ", columns);
        return new From(table, "SELECT " + cols, false);
    }
}
