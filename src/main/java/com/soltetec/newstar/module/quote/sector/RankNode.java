package com.soltetec.newstar.module.quote.sector;

import com.nortevio.ngt.quotation.data.RankResult;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 榜单节点
 */
public class RankNode implements MultiItemEntity {

    /**
     * Selection state is stored per rank row, not in the adapter.
     */
    public boolean selected;
    public String name;
    public RankResult rankResult;

    /**
     * @param name the title of the group the row is in; it tells which rank value the row shows
     */
    public RankNode(String name, RankResult rankResult) {
        this.name = name;
        this.rankResult = rankResult;
    }

    @Override
    public int getItemType() {
        return 2;
    }
}
