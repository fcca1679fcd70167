/*
 * A stock within a theme. Gson maps the uppercase STOCK_NAME and STOCK_CODE keys to name and
 * marketCode, while lastPrice and profit use their own names.
 */
package com.sina.ggt.httpprovider.data;

import com.google.gson.annotations.SerializedName;

public class ThemeStock {

    /**
     *  名字
     */
    @SerializedName("STOCK_NAME")
    public String name;

    /**
     * 代码
     */
    @SerializedName("STOCK_CODE")
    public String marketCode;

    /**
     * 最新价
     */
    public double lastPrice;

    /**
     * 超额收益
     */
    public double profit;
}
