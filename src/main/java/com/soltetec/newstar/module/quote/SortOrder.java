/*
 * Three sort orders (default, descending and ascending, per their comments), each holding the
 * string code that getName returns.
 */
package com.soltetec.newstar.module.quote;

public enum SortOrder {
    /**
     * 默认
     */
    Normal("default"),
    /**
     * 降序
     */
    HighDown("h2l"),
    /**
     * 升序
     */
    DownHigh("l2h");;

    SortOrder(String name) {
        this.name = name;
    }

    private String name;

    public String getName() {
        return name;
    }
}
