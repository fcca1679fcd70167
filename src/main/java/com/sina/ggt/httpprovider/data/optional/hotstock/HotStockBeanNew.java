package com.sina.ggt.httpprovider.data.optional.hotstock;

/**
 * A hot stock of the watchlist page.
 */
public class HotStockBeanNew {
    public String code;
    public String name;
    public String market;
    public String exchange;
    public String eicode;
}
