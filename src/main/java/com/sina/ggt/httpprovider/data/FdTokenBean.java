package com.sina.ggt.httpprovider.data;

/**
 * Token that opens the broker's trading app, and the broker it is for.
 */
public class FdTokenBean {
    public String loginToken;
    public String broker;
}
