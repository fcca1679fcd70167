/*
 * Search categories, each with a numeric index and the type string sent to the search APIs.
 * SUMMARY combines three of them.
 */
package com.soltetec.newstar.module.search;

public enum SearchType {
    SUMMARY(0, "stock,plate,news"), STOCK(1, "stock"), BK(2, "plate"), NEWS(3, "news");

    public int index;
    public String type;

    SearchType(int index, String type) {
        this.index = index;
        this.type = type;
    }
}
