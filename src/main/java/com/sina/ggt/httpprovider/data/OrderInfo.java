/*
 * Pairs a label string with an info string, both set in the constructor and replaceable through
 * the setters.
 */
package com.sina.ggt.httpprovider.data;

//描述每个tag标签的信息
public class OrderInfo {
    private String orderLabel;
    private String orderInfos;

    /**
     * With no no-arg constructor, both values must be supplied up front, and neither one is
     * checked for null.
     */
    public OrderInfo(String orderLabel, String orderInfos) {
        this.orderLabel = orderLabel;
        this.orderInfos = orderInfos;
    }

    public String getOrderInfos() {
        return orderInfos;
    }

    public String getOrderLabel() {
        return orderLabel;
    }

    public void setOrderInfos(String orderInfos) {
        this.orderInfos = orderInfos;
    }

    public void setOrderLabel(String orderLabel) {
        this.orderLabel = orderLabel;
    }
}
