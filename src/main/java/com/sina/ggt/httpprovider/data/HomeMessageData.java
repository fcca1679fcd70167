package com.sina.ggt.httpprovider.data;

/**
 * A tip shown in the home page's pull-to-refresh header.
 */
public class HomeMessageData {
    public String content;
}
