package com.sina.ggt.httpprovider.data.optional.optionalManager;

import java.util.List;

/**
 * A watchlist group as the server keeps it. isDisplay and isDefault are 1 or 0.
 */
public class OptionalGroupList {
    public String groupName;
    public int isDisplay;
    public int isDefault;
    public List<OptionalBean> stockList;
}
