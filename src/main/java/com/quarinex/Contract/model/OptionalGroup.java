package com.quarinex.Contract.model;

import java.util.List;

/**
 * A watchlist group as synced with the group service.
 */
public class OptionalGroup {
    public int type;
    public String name;
    public int groupId;
    public List<OptionalItem> items;
}
