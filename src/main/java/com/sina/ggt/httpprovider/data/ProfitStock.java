package com.sina.ggt.httpprovider.data;

import java.util.List;

/**
 * The profit stock pool: its stocks ("sh600000" style market codes), the pool's overall profit
 * factor and the suggested position (-1 none, 0 half).
 */
public class ProfitStock {
    public List<String> marketCodes;
    public double allProfit;
    public int position;
}
