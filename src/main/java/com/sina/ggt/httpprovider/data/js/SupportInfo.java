package com.sina.ggt.httpprovider.data.js;

/**
 * A like given or taken back on a page: the news it is on and whether it now stands.
 */
public class SupportInfo {

    public String circleNewsId;
    public boolean isSupport;
}
