/*
 * Stores one instrument's header as an ActiveAndroid row and acts as the owner of its k-line bars.
 * CategoryInfo is converted in with fromCategoryInfo or updateFromCategoryInfo and back out with
 * toCategoryInfo, with LineType kept as its string value. The three query methods fetch the Hong
 * Kong, Hushen or US bars whose info column points at this row, for one fqType, oldest first. The
 * queries match on this row's id, so they find bars only after the info has been saved and the
 * bars saved with info set to it.
 */
package com.nortevio.stock.chart.db.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.nortevio.stock.chart.model.CategoryInfo;
import com.nortevio.stock.chart.model.LineType;

import java.util.List;

@Table(name = "tab_kline_info")
public class KLineInfo extends Model {
    @Column(name = "_info_id")
    public String infoId;

    @Column(name = "_nickname")
    public String nickname;

    @Column(name = "_name")
    public String name;

    @Column(name = "_category_id")
    public String categoryId;

    /**
     * LineType stored as its value string and rebuilt with LineType.fromValue on read.
     */
    @Column(name = "_line_type")
    public String lineType;

    @Column(name = "_pre_close")
    public float preClose;

    @Column(name = "_ei")
    public int ei;

    @Column(name = "_type")
    public int type;

    /**
     * Returns null for null input. categoryInfo.lineType must be non-null because its value is
     * read directly.
     */
    public static KLineInfo fromCategoryInfo(CategoryInfo categoryInfo) {
        if (categoryInfo != null) {
            KLineInfo info = new KLineInfo();
            info.infoId = categoryInfo.id;
            info.name = categoryInfo.name;
            info.nickname = categoryInfo.nickname;
            info.preClose = categoryInfo.preClose;
            info.type = categoryInfo.type;
            info.ei = categoryInfo.ei;
            info.lineType = categoryInfo.lineType.value;
            return info;
        }
        return null;
    }

    /**
     * Selects bars whose _info equals this row's id and whose _fq_type matches, ordered by
     * _trade_date ascending; since dates are epoch milliseconds this is chronological, with
     * undated bars (0) first.
     */
    public List<HKKLineData> queryHkKLines(int fqType) {
        return new Select().from(HKKLineData.class).where("_info=?", getId()).and("_fq_type=?", fqType).orderBy("_trade_date asc").execute();
    }

    public List<HSKLineData> queryHsKLines(int fqType) {
        return new Select().from(HSKLineData.class).where("_info=?", getId()).and("_fq_type=?", fqType).orderBy("_trade_date asc").execute();
    }

    public List<USKLineData> queryUsKLines(int fqType) {
        return new Select().from(USKLineData.class).where("_info=?", getId()).and("_fq_type=?", fqType).orderBy("_trade_date asc").execute();
    }

    /**
     * Always returns a new CategoryInfo; the line type is parsed back from the stored string.
     */
    public CategoryInfo toCategoryInfo() {
        CategoryInfo info = new CategoryInfo();
        info.id = this.infoId;
        info.name = this.name;
        info.nickname = this.nickname;
        info.preClose = this.preClose;
        info.type = this.type;
        info.ei = this.ei;
        info.lineType = LineType.fromValue(this.lineType);
        return info;
    }

    /**
     * Unlike the bar classes, null input is not ignored: it is replaced by a fresh CategoryInfo,
     * so every field is overwritten with that object's defaults. The id is kept, so a later save
     * updates the same row.
     */
    public void updateFromCategoryInfo(CategoryInfo info) {
        if (info == null) {
            info = new CategoryInfo();
        }
        this.infoId = info.id;
        this.nickname = info.nickname;
        this.name = info.name;
        this.preClose = info.preClose;
        this.type = info.type;
        this.ei = info.ei;
        this.lineType = info.lineType.value;
    }
}
