package com.quarinex.Contract.model;

/**
 * One contract of a watchlist group.
 */
public class OptionalItem {
    public String exchangeName;
    public String desc;
    public String instrumentId;
    public String instrumentName;
}
