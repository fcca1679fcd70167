package com.sina.ggt.httpprovider.data;

/**
 * One Hong Kong or US market news item; order is its time stamp and the paging cursor.
 */
public class HkUsStockNews {
    public String id;
    public String title;
    public String url;
    public String p_url;
    public String source;
    public long order;
}
