package com.sina.ggt.httpprovider.data.js;

/**
 * A page's request to open a column (special topic): its code.
 */
public class ColumnDetailInfo {

    public String columnCode;
}
