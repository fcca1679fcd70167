package com.nortevio.ngt.quotation.data;

/**
 * Rise, fall and flat counts (zhang, die, ping) of an index's constituents.
 */
public class IndexZdp {
    public int zhangCount;
    public int dieCount;
    public int pingCount;
}
