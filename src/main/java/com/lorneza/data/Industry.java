/*
 * A Parcelable entry with name, symbol, market, exchange, an up/down flag and a sort field.
 * Factory methods build entries from a Stock or as fixed entries whose exchange is HKEX or US, and
 * toStock maps an entry back to a Stock. The Parcel constructor reads the six strings in the same
 * order writeToParcel writes them, and CREATOR lets Android rebuild instances from a Parcel.
 */
package com.lorneza.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 板块行业对象
 */

public class Industry implements Parcelable {

  private String name;
  private String symbol;
  private String market;
  private String exchange;
  private String upDown;//涨幅大于0 还是 小于0
  private String sortField;//指定后用于排序用


  public Industry(){}

  /**
   * Reads name, exchange, market and symbol directly from data, so data must be non-null. asc true
   * gives upDown "1", false gives "0", and null leaves upDown null.
   */
  public static Industry buildIndustry(Stock data, Boolean asc) {
    Industry ref = new Industry();
    ref.name =  data.name;
    ref.exchange = data.exchange;
    ref.market = data.market;
    ref.symbol = data.symbol;
    if(asc != null){
      ref.upDown = asc ? "1" : "0";
    }

    return ref;
  }

  /**
   * 生产一个 港股 板块排行榜对象
   */
  public static Industry buildHKPlaceIndustry(Boolean asc) {
    // Market and symbol are both HKSECTOR, so getCodeMarket returns "HKSECTOR.HKSECTOR". When asc
    // is null, upDown stays null and only the plain name is set.
    Industry ref = new Industry();
    ref.exchange = "HKEX";
    ref.market = "HKSECTOR";
    ref.symbol = "HKSECTOR";
    if(asc != null) {
      ref.name = asc ? "港股板块涨幅榜" : "港股板块跌幅榜";
      ref.upDown = asc ? "1" : "0";
    }else {
      ref.name = "港股板块";
    }
    return ref;
  }

  /**
   * Same shape as the HKEX builder, with exchange US and market and symbol USSECTOR.
   */
  public static Industry buildUSPlaceIndustry(Boolean asc){
    Industry ref = new Industry();
    ref.exchange = "US";
    ref.market = "USSECTOR";
    ref.symbol = "USSECTOR";
    if(asc != null) {
      ref.name = asc ? "美股板块涨幅榜" : "美股板块跌幅榜";
      ref.upDown = asc ? "1" : "0";
    }else {
      ref.name = "美股板块";
    }
    return ref;
  }

  /**
   * Joins the two with a dot, so symbol "ABC" and market "XY" give "ABC.XY"; a null part prints as
   * "null".
   */
  public String getCodeMarket(){
    return symbol + "." +market;
  }

  /**
   * A null input yields an empty Stock; otherwise only name, symbol and market carry over.
   */
  public static Stock toStock(Industry data){
    Stock ref = new Stock();
    if(data!= null) {
      ref.name = data.name;
      ref.symbol = data.symbol;
      ref.market = data.market;
    }
    return ref;
  }


  /**
   * The read order must match writeToParcel exactly; swapping two reads would silently move values
   * between fields.
   */
  protected Industry(Parcel in) {
    name = in.readString();
    symbol = in.readString();
    market = in.readString();
    exchange = in.readString();
    upDown = in.readString();
    sortField = in.readString();
  }

  public static final Creator<Industry> CREATOR = new Creator<Industry>() {
    @Override
    public Industry createFromParcel(Parcel in) {
      return new Industry(in);
    }

    @Override
    public Industry[] newArray(int size) {
      return new Industry[size];
    }
  };

  public String getExchange() {
    return exchange;
  }

  public String getMarket() {
    return market;
  }

  public String getName() {
    return name;
  }

  public String getSortField() {
    return sortField;
  }

  public String getSymbol() {
    return symbol;
  }

  public String getUpDown() {
    return upDown;
  }

  public void setExchange(String exchange) {
    this.exchange = exchange;
  }

  public void setMarket(String market) {
    this.market = market;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setSortField(String sortField) {
    this.sortField = sortField;
  }

  public void setSymbol(String symbol) {
    this.symbol = symbol;
  }

  public void setUpDown(String upDown) {
    this.upDown = upDown;
  }

  @Override
  public String toString() {
    return "Industry{" +
        "name='" + name + '\'' +
        ", symbol='" + symbol + '\'' +
        ", market='" + market + '\'' +
        ", exchange='" + exchange + '\'' +
        ", upDown='" + upDown + '\'' +
        ", sortField='" + sortField + '\'' +
        '}';
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(name);
    dest.writeString(symbol);
    dest.writeString(market);
    dest.writeString(exchange);
    dest.writeString(upDown);
    dest.writeString(sortField);
  }

}
