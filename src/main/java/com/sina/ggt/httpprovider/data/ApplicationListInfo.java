package com.sina.ggt.httpprovider.data;

/**
 * A news item of an official account's column. showTime is epoch milliseconds as text.
 */
public class ApplicationListInfo {
    public String title;
    public String backImage;
    public String showTime;
}
