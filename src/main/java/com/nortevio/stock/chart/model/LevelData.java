/*
 * One order-book level: name, value and number with placeholder defaults, a list of pending
 * entrust records, and a fill flag read by isFull.
 */
package com.nortevio.stock.chart.model;

import com.nortevio.stock.chart.util.ChartFormatter;

import java.util.List;

public class LevelData {
    public String name = "--";
    public float value = 0;
    public String number = "--";
    public Boolean isSelected = false;
    public int spaceTime = 0;
    public List<UnDealEntrust> entrustList;
    public int fullFlag;//0-满仓  非0-未满仓

    public String getValue() {
        float value = this.value;
        // Exactly zero shows as --; any other value is formatted by ChartFormatter with the
        // pattern 0.00.
        if (value == 0.0) {
            return "--";
        }
        return ChartFormatter.formatWithPattern(value, "0.00");
    }

    public boolean isFull() {
        return fullFlag == 0;
    }

    /**
     * Package-private, so code outside this package can read UnDealEntrust.bigFlag but cannot name
     * its type.
     */
    enum FormBigFlag {
        Is_Small_Form,
        Is_Big_Form,
        Is_SupBig_Form
    }

    public static class UnDealEntrust {
        public FormBigFlag bigFlag;
        public long cancelVol;
        public long dealVol;
        public long formNo;
        public long formTime;
        public long leftVol;
    }
}
