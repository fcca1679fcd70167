/*
 * ActiveAndroid row in tab_kline_info naming one series for a category id and line type; its bars
 * are KLineData rows that point back at its id.
 */
package com.nortevio.chart.db.activeandroid.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.nortevio.chart.model.SeriesInfo;

import java.util.List;

@Table(name = "tab_kline_info")
public class KLineInfo extends Model {

  @Column(name = "_category_id")
  public String categoryId;

  @Column(name = "_line_type")
  public String lineType;

  /**
   * 基础信息字段，以下成员均为{@link SeriesInfo}信息
   */

  @Column(name = "_name")
  public String name;

  public static KLineInfo fromInfoBean(SeriesInfo infoBean) {
    if (infoBean != null) {
      KLineInfo info = new KLineInfo();
      info.name = infoBean.name;
      return info;
    }
    return null;
  }

  /**
   * Runs a fresh query on each call, matching _info to this row's id and sorting the oldest trade
   * date first.
   */
  public List<KLineData> getDataList() {
    return new Select()
        .from(KLineData.class)
        .where("_info=?", this.getId())
        .orderBy("_trade_date asc")
        .execute();
  }

  public SeriesInfo toInfoBean() {
    SeriesInfo infoBean = new SeriesInfo();
    infoBean.name = name;
    return infoBean;
  }

  public void updateFromInfoBean(SeriesInfo infoBean) {
    // A null bean is swapped for a new SeriesInfo, so the name is overwritten with that new bean's
    // name rather than kept.
    if (infoBean == null) {
      infoBean = new SeriesInfo();
    }
    name = infoBean.name;
  }
}
