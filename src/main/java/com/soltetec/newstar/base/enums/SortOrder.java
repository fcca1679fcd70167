/*
 * Single sort key, the string "sort", held in order.
 */
package com.soltetec.newstar.base.enums;

/**
 * 排序顺序
 */
public enum SortOrder {
    /**
     * 排序顺序
     */
    SORT_ORDER("sort");

    public String order;

    SortOrder(String order) {
        this.order = order;
    }
}
