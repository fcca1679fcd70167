package com.sina.ggt.httpprovider.data;

/**
 * A stock picked into a hot list: its market code ("sh600000"), the price and the date
 * (yyyy-MM-dd) it was picked at.
 */
public class HotStock {
    public String marketCode;
    public String selectPrice;
    public String chooseDate;
}
