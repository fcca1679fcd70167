/*
 * A Gson-mapped price record: each annotated field takes the named JSON key, for example "ClPri"
 * fills close. The two flag helpers read UnmismatchFlag.
 */
package com.lorneza.data;

import com.google.gson.annotations.SerializedName;

public class FdzqQuotation {

  @SerializedName("DataTime")
  public String dataTime;//时间

  @SerializedName("KlTm")
  public long time;

  @SerializedName("OpPri")
  public double open;

  @SerializedName("ClPri")
  public double close;

  @SerializedName("PreClPri")
  public double preClose;

  @SerializedName("AvPri")
  public double avg;

  @SerializedName("HiPri")
  public double high;

  @SerializedName("LoPri")
  public double low;

  @SerializedName("Vol")
  public long volumn;

  @SerializedName("DayVol")
  public long totalVolumn;

  @SerializedName("Tuov")
  public double amount;

  @SerializedName("DayTuov")
  public double totalAmount;

  /**
   * With no annotation, Gson's default naming matches the JSON key UnmismatchVolume itself.
   */
  public long UnmismatchVolume;

  /**
   * Only 1 and 2 have helpers; any other value, including the default 0, makes both isBuyMismatch
   * and isSellMismatch false.
   */
  public int UnmismatchFlag;

  public boolean isBuyMismatch(){
    return UnmismatchFlag == 1;
  }

  public boolean isSellMismatch(){
    return UnmismatchFlag == 2;
  }

  @SerializedName("TrdDy")
  public String tradeDate;//交易日

  @SerializedName("TrdDyIng")
  public long tradingDay;//交易日

}
