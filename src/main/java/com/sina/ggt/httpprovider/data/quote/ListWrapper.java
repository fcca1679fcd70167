package com.sina.ggt.httpprovider.data.quote;

import java.util.List;

/**
 * A page of items wrapped in a list field.
 */
public class ListWrapper<T> {
    public List<T> list;

    public List<T> getList() {
        return list;
    }

    public boolean isListEmpty() {
        return list == null || list.isEmpty();
    }
}
