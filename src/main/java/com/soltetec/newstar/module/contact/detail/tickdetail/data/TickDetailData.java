/*
 * Holds one tick row for display. Builder converts a pushed tick into a row: epoch seconds become
 * an HH:mm:ss string, the price is rounded to the contract's decimal count, and the volume fills
 * both newHand and increase. The property code becomes a label through getState. getUniqueId gives
 * the key the fragment deduplicates on.
 */
package com.soltetec.newstar.module.contact.detail.tickdetail.data;

import com.nortevio.support.core.utils.DecimalUtils;
import com.quarinex.Contract.model.StaticData;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

import quote.TickOuterClass;

/**
 * Function: 分笔成交数据.
 */

public class TickDetailData {

    /**
     * Property codes that getState maps to text labels.
     */
    private static final int THOST_FTDC_OF_Open = 0;
    private static final int THOST_FTDC_OF_Close = 1;
    private static final int THOST_FTDC_OF_ForceClose = 2;
    private static final int THOST_FTDC_OF_CloseToday = 3;
    private static final int THOST_FTDC_OF_CloseYesterday = 4;
    private static final int THOST_FTDC_OF_ForceOff = 5;
    private static final int THOST_FTDC_OF_LocalForceClose = 6;

    /**
     * Scales the tick time by 1000 before formatting, treating it as seconds.
     */
    private static final long THOUSAND = 1000L;
    // 成交时间
    private String tickTime;
    // 成交价
    private double pricePosition;
    // 瞬时手数
    private long newHand;
    // 增仓
    private long increase;
    // 状态
    private String state;

    private static String getState(int value) {
        if (value == THOST_FTDC_OF_Open) {
            return "开仓";
        } else if (value == THOST_FTDC_OF_Close) {
            return "平仓";
        } else if (value == THOST_FTDC_OF_ForceClose) {
            return "强平";
        } else if (value == THOST_FTDC_OF_CloseToday) {
            return "平今";
        } else if (value == THOST_FTDC_OF_CloseYesterday) {
            return "平昨";
        } else if (value == THOST_FTDC_OF_ForceOff) {
            return "强减";
        } else if (value == THOST_FTDC_OF_LocalForceClose) {
            return "本地强平";
        }

        // Any code outside 0 to 6 gives an empty label.
        return "";
    }

    public String getTickTime() {
        return tickTime;
    }

    public void setTickTime(String tickTime) {
        this.tickTime = tickTime;
    }

    public double getPricePosition() {
        return pricePosition;
    }

    public void setPricePosition(double pricePosition) {
        this.pricePosition = pricePosition;
    }

    public long getNewHand() {
        return newHand;
    }

    public void setNewHand(long newHand) {
        this.newHand = newHand;
    }

    public long getIncrease() {
        return increase;
    }

    public void setIncrease(long increase) {
        this.increase = increase;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Concatenates time, price and volume, e.g. "09:30:05", 3521.5 and 3 give "09:30:053521.53";
     * ticks equal in all three collapse to one row after distinct.
     */
    public String getUniqueId() {
        return tickTime +
                pricePosition +
                newHand;
    }

    public static class Builder {
        public static final String TIME_PATTERN = "HH:mm:ss";

        private StaticData staticData;

        /**
         * SimpleDateFormat uses the default time zone, so the shown time follows the device
         * setting.
         */
        private DateFormat formatter = new SimpleDateFormat(TIME_PATTERN);

        public TickDetailData build(TickOuterClass.Tick tick) {
            TickDetailData data = new TickDetailData();
            data.setTickTime(formatter.format(tick.getTime() * THOUSAND));
            // The price goes through DecimalUtils.formatDecimal with the contract's decimal count
            // and is parsed back to a double; staticData must be set by withStaticData first.
            data.setPricePosition(Double.valueOf(DecimalUtils.formatDecimal(tick.getPrice(), staticData.getPriceDecimalBitNum())));
            data.setNewHand(tick.getVolume());
            data.setIncrease(tick.getVolume());
            data.setState(TickDetailData.getState(tick.getProperty()));

            return data;
        }

        /**
         * Returns the builder so the call can be chained into build.
         */
        public Builder withStaticData(StaticData contractData) {
            this.staticData = contractData;
            return this;
        }
    }
}
