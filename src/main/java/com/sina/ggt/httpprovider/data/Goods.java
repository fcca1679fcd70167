package com.sina.ggt.httpprovider.data;

/**
 * A goods item to buy: its name and its price (the charge amount).
 */
public class Goods {
    public String name;
    public int price;
}
