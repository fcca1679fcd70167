package com.sina.ggt.httpprovider.data;

import java.util.List;

/**
 * A page of items in list.
 */
public class ListDataResult<T> {
    public List<T> list;
}
