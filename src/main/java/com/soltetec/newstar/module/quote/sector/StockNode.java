/*
 * Row of item type 2 holding one Stock and a selected flag.
 */
package com.soltetec.newstar.module.quote.sector;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lorneza.data.Stock;

/**
 * 股票节点
 */
public class StockNode implements MultiItemEntity {
    public boolean selected;
    public Stock stock;

    @Override
    public int getItemType() {
        return 2;
    }
}
