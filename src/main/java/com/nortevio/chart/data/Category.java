/*
 * Describes one tradable instrument: its market, security id, previous close, decimal digits,
 * trading unit and an optional TradeTime schedule. Both constructors are private, so every value
 * is set through the nested builders. Each builder writes straight into the object it wraps, and
 * build() hands back that same object, so no copy is made. Calling builder() on an existing
 * Category or TradeTime therefore edits that instance in place, and anyone holding it sees the
 * change. The category id that ties it to stored data is the market and security id joined by a
 * dot.
 */
package com.nortevio.chart.data;

import org.joda.time.DateTime;

public class Category {
  private String market;
  private String securityId;
  /**
   * Stays 1200 unless the builder's preClose is called.
   */
  private float preClose = 1200;
  //小数点位数
  private int decimalDigits;
  //交易单位
  private int tradingUnit;
  //交易时间或者交易周期
  private TradeTime tradeTime;

  private Category() {
  }

  /**
   * Plain concatenation with no checks: market "M" and security id "42" give "M.42", and a null
   * part becomes the text "null".
   */
  public static String formatCategoryIdFrom(String market, String securityId) {
    return market + "." + securityId;
  }

  /**
   * Wraps this instance, not a copy, so the builder's setters change this Category directly.
   */
  public Builder builder() {
    return new Builder(this);
  }

  public String getCategoryId() {
    return formatCategoryIdFrom(market, securityId);
  }

  public int getDecimalDigits() {
    return decimalDigits;
  }

  public String getMarket() {
    return market;
  }

  public float getPreClose() {
    return preClose;
  }

  public String getSecurityId() {
    return securityId;
  }

  public TradeTime getTradeTime() {
    return tradeTime;
  }

  public int getTradingUnit() {
    return tradingUnit;
  }

  /**
   * Compares market with equals, so market must be set first or this throws NullPointerException;
   * the match is exact and case sensitive.
   */
  public boolean isSHHJ() {
    return market.equals("SSGE") || market.equals("SGE");
  }

  public static class TradeTime {
    private int timezone = 8;
    private int pre = 15;
    private int tail = 15;
    /**
     * The array passed to the builder is stored as is, so later writes to it by the caller show up
     * here.
     */
    private int[] duration;
    private DateTime tradeDate;
    private DateTime lastTradeDate;

    private TradeTime() {
    }

    public Builder builder() {
      return new Builder(this);
    }

    public int[] getDuration() {
      return duration;
    }

    public DateTime getLastTradeDate() {
      return lastTradeDate;
    }

    public int getPre() {
      return pre;
    }

    public int getTail() {
      return tail;
    }

    public int getTimezone() {
      return timezone;
    }

    public DateTime getTradeDate() {
      return tradeDate;
    }

    public static class Builder {
      TradeTime tradeTime;

      public Builder() {
        tradeTime = new TradeTime();
      }

      private Builder(TradeTime time) {
        this.tradeTime = time;
      }

      public TradeTime build() {
        return tradeTime;
      }

      public Builder duration(int[] duration) {
        tradeTime.duration = duration;
        return this;
      }

      public Builder pre(int pre) {
        tradeTime.pre = pre;
        return this;
      }

      public Builder tail(int tail) {
        tradeTime.tail = tail;
        return this;
      }

      public Builder timezone(int timezone) {
        tradeTime.timezone = timezone;
        return this;
      }

      public Builder tradeDate(DateTime tradeDate, DateTime lastTradeDate) {
        tradeTime.tradeDate = tradeDate;
        tradeTime.lastTradeDate = lastTradeDate;
        return this;
      }
    }
  }

  public static class Builder {
    Category category;

    public Builder() {
      category = new Category();
    }

    private Builder(Category category) {
      this.category = category;
    }

    public Category build() {
      return category;
    }

    public Builder decimalDigits(int decimalDigits) {
      category.decimalDigits = decimalDigits;
      return this;
    }

    public Builder market(String market) {
      category.market = market;
      return this;
    }

    public Builder preClose(float preClose) {
      category.preClose = preClose;
      return this;
    }

    public Builder securityId(String securityId) {
      category.securityId = securityId;
      return this;
    }

    public Builder tradeTime(TradeTime tradeTime) {
      category.tradeTime = tradeTime;
      return this;
    }

    public Builder tradingUnit(int tradingUnit) {
      category.tradingUnit = tradingUnit;
      return this;
    }
  }
}
