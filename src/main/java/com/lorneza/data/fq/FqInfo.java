package com.lorneza.data.fq;

/**
 * One adjustment (复权) period: the rule string and the end time of the period in seconds.
 */
public class FqInfo {
    public String Rule;
    public long To;
}
