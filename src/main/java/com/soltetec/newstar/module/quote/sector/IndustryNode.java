/*
 * Top-level expandable row of item type 1 and level 0 wrapping one Industry; its children are
 * StockNode rows.
 */
package com.soltetec.newstar.module.quote.sector;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lorneza.data.Industry;

/**
 * 行业节点
 */
public class IndustryNode extends AbstractExpandableItem<StockNode> implements MultiItemEntity {

    public Industry industry;

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
