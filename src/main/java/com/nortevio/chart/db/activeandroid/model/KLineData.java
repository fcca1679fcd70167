/*
 * ActiveAndroid row in tab_kline_data holding one chart bar, linked through the _info column to
 * the KLineInfo series it belongs to. ChartPoint objects come in through fromBar or updateFromBar,
 * which share copyFromBar, and go back out through toBar or toBarList.
 */
package com.nortevio.chart.db.activeandroid.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.nortevio.chart.model.ChartPoint;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

@Table(name = "tab_kline_data")
public class KLineData extends Model {

  @Column(name = "_info")
  public KLineInfo info;

  @Column(name = "_open")
  public float open;

  @Column(name = "_percent")
  public String percent;

  @Column(name = "_trade_date")
  public long tradeDate;

  @Column(name = "_up_drop")
  public float upDrop;

  @Column(name = "_high")
  public float high;

  @Column(name = "_low")
  public float low;

  @Column(name = "_close")
  public float close;

  @Column(name = "_status")
  public boolean status;

  @Column(name = "_avg")
  public float avg;

  @Column(name = "_volume")
  public float volume;

  @Column(name = "_cross_trade_date")
  public boolean crossTradeDate;

  public static KLineData fromBar(ChartPoint bar) {
    if (bar != null) {
      KLineData data = new KLineData();
      copyFromBar(data, bar);
      return data;
    }
    return null;
  }

  /**
   * toBar reads each column back into the same ChartPoint field this method took it from, so a
   * change to either mapping has to be made in both.
   */
  private static void copyFromBar(KLineData data, ChartPoint bar) {
    data.open = bar.price;
    data.percent = bar.source;
    DateTime time = bar.time;
    // A missing time is stored as 0, which toBar reads as no time at all; a bar truly at epoch
    // millisecond 0 likewise comes back without a time.
    if (time != null) {
      data.tradeDate = time.getMillis();
    } else {
      data.tradeDate = 0;
    }
    data.upDrop = bar.high;
    data.high = bar.low;
    data.low = bar.open;
    data.close = bar.close;

    data.status = bar.active;
    data.avg = bar.average;
    data.volume = bar.amount;
    data.crossTradeDate = bar.halted;
  }

  /**
   * Returns null for a null list and an empty list for an empty one, keeping the input order.
   */
  public static ArrayList<ChartPoint> toBarList(List<KLineData> dataList) {
    if (dataList != null) {
      ArrayList<ChartPoint> barList = new ArrayList<>();
      for (KLineData data : dataList) {
        barList.add(data.toBar());
      }
      return barList;
    }
    return null;
  }

  public ChartPoint toBar() {
    ChartPoint bar = new ChartPoint();
    bar.price = open;
    bar.source = percent;
    if (tradeDate != 0) {
      bar.time = new DateTime(tradeDate);
    }
    bar.high = upDrop;
    bar.low = high;
    bar.open = low;
    bar.close = close;

    bar.active = status;
    bar.average = avg;
    bar.amount = volume;
    bar.halted = crossTradeDate;
    return bar;
  }

  /**
   * A null bar leaves the row untouched; nothing is saved here, so callers must call save()
   * themselves.
   */
  public void updateFromBar(ChartPoint newData) {
    if (newData == null) return;
    copyFromBar(this, newData);
  }
}
