/*
 * Wraps a list of Order entries together with a skip string; the field is named list but is
 * exposed through getOrderList and setOrderList.
 */
package com.sina.ggt.httpprovider.data;

import java.util.List;

public class OrderBean {

    private List<Order> list;

    private String skip;

    public List<Order> getOrderList() {
        return list;
    }

    public String getSkip() {
        return skip;
    }

    public void setOrderList(List<Order> orderList) {
        list = orderList;
    }

    public void setSkip(String skip) {
        this.skip = skip;
    }

    @Override
    public String toString() {
        // Prints skip first, then the list through its own toString, so a null list shows as null.
        return "OrderBean{" +
                "skip='" + skip + '\'' +
                ", orderList=" + list +
                '}';
    }
}
