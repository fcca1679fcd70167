/*
 * Plain holder for a media card's text fields: trade direction, head image address, price text,
 * send time and short stock name.
 */
package com.sina.ggt.httpprovider.data.viewpoint;

public class ViewPointMediaContentInfo {

    /**
     * 买入方向说明
     */
    public String direction;
    /**
     * 头像股票地址
     */
    public String headImage;
    /**
     * 价格说明
     */
    public String price;
    /**
     * 发送时间说明
     */
    public long sendTime;
    /**
     * 股票名字简写
     */
    public String name;
}
