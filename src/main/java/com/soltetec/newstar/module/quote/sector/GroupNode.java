/*
 * Top-level expandable row of item type 1 and level 0 that holds a group title; its children are
 * RankNode rows.
 */
package com.soltetec.newstar.module.quote.sector;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 榜单组节点
 */
public class GroupNode extends AbstractExpandableItem<RankNode> implements MultiItemEntity {

    public String title;

    public GroupNode(String title) {
        this.title = title;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
