/*
 * Looks up KLineInfo rows by category id and line type, and saveOrUpdateKLineInfo either refreshes
 * the matching row from a CategoryInfo or inserts a new one when none is found.
 */
package com.nortevio.stock.chart.kline.dao;

import com.activeandroid.query.Select;
import com.nortevio.stock.chart.db.model.KLineInfo;
import com.nortevio.stock.chart.model.CategoryInfo;
import com.nortevio.stock.chart.model.LineType;

public class KLineInfoDao {
    public KLineInfo findKLineInfo(String categoryId, LineType lineType) {
        return new Select()
                .from(KLineInfo.class)
                .where(" _category_id=?", categoryId)
                .and(" _line_type=?", lineType.value)
                .executeSingle();
    }

    /**
     * Returns null without saving when categoryInfo is null; otherwise copies it, sets the
     * category id and line type value that findKLineInfo matches on, and saves.
     */
    public KLineInfo insertKLineInfo(CategoryInfo categoryInfo, String categoryId, LineType lineType) {
        if (categoryInfo != null) {
            KLineInfo info = KLineInfo.fromCategoryInfo(categoryInfo);
            info.categoryId = categoryId;
            info.lineType = lineType.value;
            info.save();
            return info;
        }
        return null;
    }

    /**
     * Update runs first, so insert never runs when a row already matches; a null return means no
     * row existed and categoryInfo was null.
     */
    public KLineInfo saveOrUpdateKLineInfo(CategoryInfo categoryInfo, String categoryId, LineType lineType) {
        KLineInfo info = updateKLineInfo(categoryInfo, categoryId, lineType);
        if (info == null) {
            info = insertKLineInfo(categoryInfo, categoryId, lineType);
        }
        return info;
    }

    public KLineInfo updateKLineInfo(CategoryInfo categoryInfo, String categoryId, LineType lineType) {
        KLineInfo info = findKLineInfo(categoryId, lineType);
        if (info != null) {
            info.updateFromCategoryInfo(categoryInfo);
            info.save();
        }
        return info;
    }
}
