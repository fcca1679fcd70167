package com.sina.ggt.httpprovider.data.optional.optionalManager;

import com.alibaba.fastjson.JSONArray;

/**
 * Request of uploading all watchlist groups with their stocks.
 */
public class OptionalSyncRequestBean {
    public String serverId;
    public JSONArray json;
    public String token;
}
