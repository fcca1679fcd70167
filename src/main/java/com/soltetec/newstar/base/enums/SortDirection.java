/*
 * Ascending and descending sort codes, held in direction as "ASC" and "DESC".
 */
package com.soltetec.newstar.base.enums;

/**
 * 排序方式
 */
public enum SortDirection {
    /**
     * 排序方式
     */
    ASC_DIRECTION("ASC"),
    DESC_DIRECTION("DESC");

    public String direction;

    SortDirection(String direction) {
        this.direction = direction;
    }
}
