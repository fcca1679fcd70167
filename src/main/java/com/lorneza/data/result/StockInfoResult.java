package com.lorneza.data.result;

import com.lorneza.data.Stock;

import java.util.Map;

/**
 * Payload of the stock info service: the requested stocks keyed by exchange symbol.
 */
public class StockInfoResult {
    public Map<String, Stock> stockMap;
}
