package com.sina.ggt.httpprovider.data.optional.hotstock;

/**
 * A hot stock: security number, name, market, exchange and security type code (eicode).
 */
public class HotStockBean {
    public String securityNo;
    public String securityName;
    public String securityMarket;
    public String exchange;
    public String eicode;
}
