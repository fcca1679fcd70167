package com.sina.ggt.httpprovider.data.optional.optionalNews;

/**
 * Data of the watchlist news reply: the items in list.
 */
public class OptionalNewsReponseBean<T> {
    public T list;
}
