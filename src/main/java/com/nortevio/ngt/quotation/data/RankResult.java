package com.nortevio.ngt.quotation.data;

/**
 * One row of a market rank list (up, down, amplitude, turnover): the stock's identity and last
 * price. The subclasses add the value the list is ranked by.
 */
public class RankResult {
    public String name;
    public String code;
    public String market;
    public double price;
}
