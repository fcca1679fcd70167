package com.sina.ggt.httpprovider.data;

/**
 * A special-topic column shown at the top of the recommend page.
 */
public class ColumnListInfo {
    public String imageUrl;
    public String name;
}
