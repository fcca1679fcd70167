/*
 * Row of item type 3 carrying a list of index data that starts empty; it is not expandable.
 */
package com.soltetec.newstar.module.quote.sector;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.soltetec.newstar.module.quote.quote.quotelist.feihushen.data.FhsIndexData;

import java.util.ArrayList;
import java.util.List;

/**
 * 指数节点
 */
public class IndexNode implements MultiItemEntity {

    public List<FhsIndexData> indexes = new ArrayList<>();

    @Override
    public int getItemType() {
        return 3;
    }
}
