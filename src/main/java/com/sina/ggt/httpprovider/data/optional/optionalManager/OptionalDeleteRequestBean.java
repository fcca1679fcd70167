package com.sina.ggt.httpprovider.data.optional.optionalManager;

import com.alibaba.fastjson.JSONArray;

/**
 * Request of deleting watchlist stocks from a group; deleteType "1" deletes them from every group.
 */
public class OptionalDeleteRequestBean {
    public String groupName;
    public String deleteType;
    public String serverId;
    public JSONArray stockList;
    public String token;
}
