/*
 * Holds seven public double price fields, each zero until a caller assigns it.
 */
package com.lorneza.data;

public class BasePrice {
    public double PriceDay5;
    public double PriceDay10;
    public double PriceDay20;
    public double PriceDay60;
    public double PriceDay120;
    public double PriceDay250;
    public double PriceYear;
}
