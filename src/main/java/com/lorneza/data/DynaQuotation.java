/*
 * A mutable quote snapshot for one instrument: prices, volumes, order-book lists, share and value
 * figures, optional PreData and PostData blocks, and a SectorSort object. copy(DynaQuotation)
 * merges another snapshot into this one in place, so a holder can keep one instance and refresh it
 * from each update. Scalars and list references are overwritten on every merge. sectorSort,
 * preData and postData are replaced only when the source has them, so an update that lacks those
 * parts keeps the previous ones.
 */
package com.lorneza.data;

import com.lorneza.app.stock.protobuf.quote.DynaOuterClass;

import java.util.List;

public class DynaQuotation {
  public long tradingDay;// 交易日
  public long time;// 时间

  public double lastPrice;// 最新价
  public double openInterest;// 期货持仓量

  public double totValue;// 总市值
  public double cirValue;// 流通市值

  public double highestPrice;// 最高价
  public double lowestPrice;// 最低价
  public double wk52High;// 52周最高价
  public double wk52Low;// 52周最低价

  public double nav;// 资产净值
  public double z;

  public double peRatio;// 市盈率
  public long volume;// 成交量
  public double avg;// 成交均价
  public double turnoverRate;// 换手率
  public double np;
  public double pes;

  /**
   * Held by reference, and copy assigns the source's instance even when it is null, so the two
   * snapshots then share one object.
   */
  public DynaOuterClass.KindsUpdownInfo kindsUpdown = null;

  /**
   * copy replaces each of the four book lists with the source's list reference, not its elements.
   * A null in the source nulls the list here too, and later edits to a shared list are seen by
   * both snapshots.
   */
  public List<Double> buyPriceList;// 买价
  public List<Long> buyVolumeList;// 买量
  public List<Double> sellPriceList;// 卖价
  public List<Long> sellVolumeList;// 卖量

  public double totStock;// 总股本
  public double cirStock;// 流通股本

  public double sharesOut;// 总股本
  public double sharesOutTotalFloat;// 流通股本

  /**
   * These stay null until a copy source supplies one. copy then creates the instance once and
   * refills it on later merges, so references already taken to it keep seeing fresh values.
   */
  public PreData preData;
  public PostData postData;

  public long tickCount;// 成交笔数

  /**
   * Unlike most fields, copy overwrites this one only when the source's value is non-null.
   */
  public SectorSort sectorSort = null;

  public double amount;// 成交额

  public double committee; // 委比

  public double ratio;  // 量比

  public double limitUp;   // 涨停价
  public double limitDown;  // 跌停价

  public double zeroPrice;
  public double deltaValue;

  public double d;
  public double wp;
  public double p;


  public static class PreData {
    public long tradingDay;    // 交易日
    public long time;            // 时间

    public double lastPrice;            // 最新价

    public double nextDayPreClosePrice;

    public double volume;
    public double amount;
    public double highestPrice;
    public double lowestPrice;

    public List<Double> buyPrice;// 买价
    public List<Long> buyVolume;// 买量
    public List<Double> sellPrice;// 卖价
    public List<Long> sellVolume;// 卖量

    public double sa;

    /**
     * Copies all thirteen fields; the four book lists are taken by reference, so this block shares
     * them with preData.
     */
    public void copy(PreData preData) {
      tradingDay = preData.tradingDay;
      time = preData.time;
      lastPrice = preData.lastPrice;
      nextDayPreClosePrice = preData.nextDayPreClosePrice;
      amount = preData.amount;
      highestPrice = preData.highestPrice;
      lowestPrice = preData.lowestPrice;
      volume = preData.volume;
      buyPrice = preData.buyPrice;
      sellPrice = preData.sellPrice;
      buyVolume = preData.buyVolume;
      sellVolume = preData.sellVolume;
      sa = preData.sa;
    }
  }

  public static class PostData {
    public long tradingDay;    // 交易日
    public long time;            // 时间

    public double lastPrice;            // 最新价

    public double nextDayPreClosePrice;

    public double volume;
    public double amount;
    public double highestPrice;
    public double lowestPrice;

    public List<Double> buyPrice;// 买价
    public List<Long> buyVolume;// 买量
    public List<Double> sellPrice;// 卖价
    public List<Long> sellVolume;// 卖量

    public double sa;

    /**
     * Mirrors PreData.copy field for field, including the shared list references.
     */
    public void copy(PostData postData) {
      tradingDay = postData.tradingDay;
      time = postData.time;
      lastPrice = postData.lastPrice;
      nextDayPreClosePrice = postData.nextDayPreClosePrice;
      amount = postData.amount;
      highestPrice = postData.highestPrice;
      lowestPrice = postData.lowestPrice;
      volume = postData.volume;
      buyPrice = postData.buyPrice;
      sellPrice = postData.sellPrice;
      buyVolume = postData.buyVolume;
      sellVolume = postData.sellVolume;
      sa = postData.sa;
    }
  }

  /**
   * Merge order is plain values first, then the three optional parts, each guarded by a null check
   * on the source. A null dynaQuotation throws NullPointerException on the first field read.
   */
  public void copy(DynaQuotation dynaQuotation) {
    tradingDay = dynaQuotation.tradingDay;// 交易日
    time = dynaQuotation.time;// 时间

    highestPrice = dynaQuotation.highestPrice;// 最高价
    lowestPrice = dynaQuotation.lowestPrice;// 最低价
    lastPrice = dynaQuotation.lastPrice;// 最新价
    volume = dynaQuotation.volume;// 成交量
    amount = dynaQuotation.amount;// 成交额

    committee = dynaQuotation.committee;
    ratio = dynaQuotation.ratio;
    limitUp = dynaQuotation.limitUp;
    limitDown = dynaQuotation.limitDown;

    tickCount = dynaQuotation.tickCount;// 成交笔数
    openInterest = dynaQuotation.openInterest;// 期货持仓量

    nav = dynaQuotation.nav;// 资产净值
    cirStock = dynaQuotation.cirStock;// 流通股本

    buyPriceList = dynaQuotation.buyPriceList;// 买价
    buyVolumeList = dynaQuotation.buyVolumeList;// 买量
    sellPriceList = dynaQuotation.sellPriceList;// 卖价
    sellVolumeList = dynaQuotation.sellVolumeList;// 卖量

    avg = dynaQuotation.avg;// 成交均价
    wk52High = dynaQuotation.wk52High;// 52周最高价
    wk52Low = dynaQuotation.wk52Low;// 52周最低价
    peRatio = dynaQuotation.peRatio;// 市盈率
    pes = dynaQuotation.pes;

    kindsUpdown = dynaQuotation.kindsUpdown;

    sharesOut = dynaQuotation.sharesOut;
    sharesOutTotalFloat = dynaQuotation.sharesOutTotalFloat;
    totStock = dynaQuotation.totStock;
    totValue = dynaQuotation.totValue;
    cirValue = dynaQuotation.cirValue;
    turnoverRate = dynaQuotation.turnoverRate;
    np = dynaQuotation.np;
    wp = dynaQuotation.wp;
    z = dynaQuotation.z;
    d = dynaQuotation.d;
    p = dynaQuotation.p;
    zeroPrice = dynaQuotation.zeroPrice;
    deltaValue = dynaQuotation.deltaValue;

    if(dynaQuotation.sectorSort != null){
      sectorSort = dynaQuotation.sectorSort;
    }

    if(dynaQuotation.preData != null) {
      // The first block received creates the holder; later merges copy into the existing object
      // instead of swapping it.
      if (preData == null) preData = new PreData();
      preData.copy(dynaQuotation.preData);
    }
    if(dynaQuotation.postData != null){
      if (postData == null) postData = new PostData();
      postData.copy(dynaQuotation.postData);
    }
  }
}
