package com.sina.ggt.httpprovider.data.optional.optionalManager;

/**
 * A watchlist stock as the server keeps it. isTop is 1 when pinned to the top.
 */
public class OptionalBean {
    public String eicode;
    public String exchange;
    public String securityMarket;
    public String securityNo;
    public String securityName;
    public int isTop;
}
