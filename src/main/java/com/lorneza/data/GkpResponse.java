/*
 * A response envelope holding an error code, a message, a stock code and a list of DataBean rows.
 * Each row is a flat set of integer and double values plus a trading-day string. Every field is
 * public and also has a plain getter and setter, so values can be filled either way with no
 * checks. Most double fields in DataBean start as NaN, while the integers, strength and flowPer
 * start at 0. For the NaN fields, this lets readers tell a value that was never set from a real
 * zero.
 */
package com.lorneza.data;

import java.util.List;

public class GkpResponse {

  /**
   * Stored as received, with no meaning assigned in this class; it is 0 if never set.
   */
  public int errorCode;
  public String errorMsg;
  public String stockCode;
  /**
   * Null until set, and setData keeps the caller's list itself, so later changes to that list show
   * through getData.
   */
  public List<DataBean> data;

  public int getErrorCode() {
    return errorCode;
  }

  public void setErrorCode(int errorCode) {
    this.errorCode = errorCode;
  }

  public String getErrorMsg() {
    return errorMsg;
  }

  public void setErrorMsg(String errorMsg) {
    this.errorMsg = errorMsg;
  }

  public String getStockCode() {
    return stockCode;
  }

  public void setStockCode(String stockCode) {
    this.stockCode = stockCode;
  }

  public List<DataBean> getData() {
    return data;
  }

  public void setData(List<DataBean> data) {
    this.data = data;
  }

  /**
   * The int fields are grouped by name prefix: dirFlow, dirCost, dirCh and dirRes have 3, 4, 5 and
   * 2 members, and each defaults to 0.
   */
  public static class DataBean {

    public int dirFlow1;
    public int dirFlow2;
    public int dirFlow3;
    public int dirCost1;
    public int dirCost2;
    public int dirCost3;
    public int dirCost4;
    public int dirCh1;
    public int dirCh2;
    public int dirCh3;
    public int dirCh4;
    public int dirCh5;
    public int dirRes1;
    public int dirRes2;
    /**
     * strength and flowPer default to 0.0, not NaN, so for these two an unset value reads the same
     * as a real zero.
     */
    public double strength;
    /**
     * NaN marks a value that was never set. Test for it with Double.isNaN, because mid ==
     * Double.NaN is false even when mid is NaN.
     */
    public double mid = Double.NaN;
    public double sky = Double.NaN;
    public double peo = Double.NaN;
    public double gra = Double.NaN;
    public double midCh = Double.NaN;
    public double upCh = Double.NaN;
    public double lowCh = Double.NaN;
    public double upUpCh = Double.NaN;
    public double lowLowCh = Double.NaN;
    /**
     * An int that defaults to 0, with no separate unset marker.
     */
    public int idxTime;
    public double flowPer;
    /**
     * dayK, dayD, weekK and weekD start as NaN like the mid block, so a row where they were never
     * assigned can be detected.
     */
    public double dayK = Double.NaN;
    public double dayD =Double.NaN;
    public double weekK = Double.NaN;
    public double weekD = Double.NaN;
    public double capitalFlow = Double.NaN;
    public double hsl = Double.NaN;
    /**
     * Kept as an unparsed String; it is null until set.
     */
    public String tradingDay;

    public int getDirFlow1() {
      return dirFlow1;
    }

    public void setDirFlow1(int dirFlow1) {
      this.dirFlow1 = dirFlow1;
    }

    public int getDirFlow2() {
      return dirFlow2;
    }

    public void setDirFlow2(int dirFlow2) {
      this.dirFlow2 = dirFlow2;
    }

    public int getDirFlow3() {
      return dirFlow3;
    }

    public void setDirFlow3(int dirFlow3) {
      this.dirFlow3 = dirFlow3;
    }

    public int getDirCost1() {
      return dirCost1;
    }

    public void setDirCost1(int dirCost1) {
      this.dirCost1 = dirCost1;
    }

    public int getDirCost2() {
      return dirCost2;
    }

    public void setDirCost2(int dirCost2) {
      this.dirCost2 = dirCost2;
    }

    public int getDirCost3() {
      return dirCost3;
    }

    public void setDirCost3(int dirCost3) {
      this.dirCost3 = dirCost3;
    }

    public int getDirCost4() {
      return dirCost4;
    }

    public void setDirCost4(int dirCost4) {
      this.dirCost4 = dirCost4;
    }

    public int getDirCh1() {
      return dirCh1;
    }

    public void setDirCh1(int dirCh1) {
      this.dirCh1 = dirCh1;
    }

    public int getDirCh2() {
      return dirCh2;
    }

    public void setDirCh2(int dirCh2) {
      this.dirCh2 = dirCh2;
    }

    public int getDirCh3() {
      return dirCh3;
    }

    public void setDirCh3(int dirCh3) {
      this.dirCh3 = dirCh3;
    }

    public int getDirCh4() {
      return dirCh4;
    }

    public void setDirCh4(int dirCh4) {
      this.dirCh4 = dirCh4;
    }

    public int getDirCh5() {
      return dirCh5;
    }

    public void setDirCh5(int dirCh5) {
      this.dirCh5 = dirCh5;
    }

    public int getDirRes1() {
      return dirRes1;
    }

    public void setDirRes1(int dirRes1) {
      this.dirRes1 = dirRes1;
    }

    public int getDirRes2() {
      return dirRes2;
    }

    public void setDirRes2(int dirRes2) {
      this.dirRes2 = dirRes2;
    }

    public double getStrength() {
      return strength;
    }

    public void setStrength(double strength) {
      this.strength = strength;
    }

    /**
     * Returns NaN until a value is set. Arithmetic spreads it, so getMid() + 1.0 is NaN; check
     * before summing rows.
     */
    public double getMid() {
      return mid;
    }

    /**
     * Passing Double.NaN puts the field back in its unset state.
     */
    public void setMid(double mid) {
      this.mid = mid;
    }

    public double getSky() {
      return sky;
    }

    public void setSky(double sky) {
      this.sky = sky;
    }

    public double getPeo() {
      return peo;
    }

    public void setPeo(double peo) {
      this.peo = peo;
    }

    public double getGra() {
      return gra;
    }

    public void setGra(double gra) {
      this.gra = gra;
    }

    public double getMidCh() {
      return midCh;
    }

    public void setMidCh(double midCh) {
      this.midCh = midCh;
    }

    public double getUpCh() {
      return upCh;
    }

    public void setUpCh(double upCh) {
      this.upCh = upCh;
    }

    public double getLowCh() {
      return lowCh;
    }

    public void setLowCh(double lowCh) {
      this.lowCh = lowCh;
    }

    public double getUpUpCh() {
      return upUpCh;
    }

    public void setUpUpCh(double upUpCh) {
      this.upUpCh = upUpCh;
    }

    public double getLowLowCh() {
      return lowLowCh;
    }

    public void setLowLowCh(double lowLowCh) {
      this.lowLowCh = lowLowCh;
    }

    public int getIdxTime() {
      return idxTime;
    }

    /**
     * Stores any int, negatives included, without range checks.
     */
    public void setIdxTime(int idxTime) {
      this.idxTime = idxTime;
    }

    public double getFlowPer() {
      return flowPer;
    }

    public void setFlowPer(double flowPer) {
      this.flowPer = flowPer;
    }

    public double getDayK() {
      return dayK;
    }

    public void setDayK(double dayK) {
      this.dayK = dayK;
    }

    public double getDayD() {
      return dayD;
    }

    public void setDayD(double dayD) {
      this.dayD = dayD;
    }

    public double getWeekK() {
      return weekK;
    }

    public void setWeekK(double weekK) {
      this.weekK = weekK;
    }

    public double getWeekD() {
      return weekD;
    }

    public void setWeekD(double weekD) {
      this.weekD = weekD;
    }

    public double getCapitalFlow() {
      return capitalFlow;
    }

    public void setCapitalFlow(double capitalFlow) {
      this.capitalFlow = capitalFlow;
    }

    public double getHsl() {
      return hsl;
    }

    public void setHsl(double hsl) {
      this.hsl = hsl;
    }

    public String getTradingDay() {
      return tradingDay;
    }

    public void setTradingDay(String tradingDay) {
      this.tradingDay = tradingDay;
    }
  }
}
