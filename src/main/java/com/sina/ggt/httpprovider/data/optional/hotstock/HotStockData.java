package com.sina.ggt.httpprovider.data.optional.hotstock;

import java.util.List;

/**
 * The hot stocks of one reply.
 */
public class HotStockData {
    public List<HotStockBean> list;
}
