// Stand-in for ActiveAndroid: query.Delete, starts "DELETE FROM <table>".
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Delete {
    public From from(Class<? extends Model> table) {
        return new From(table, "DELETE", true);
    }
}
