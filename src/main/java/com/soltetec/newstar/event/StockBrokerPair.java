/*
 * Pairs a Stock with a Broker in two public fields that callers can reassign.
 */
package com.soltetec.newstar.event;

import com.lorneza.data.Broker;
import com.lorneza.data.Stock;

public class StockBrokerPair {
    public Stock stock;
    public Broker broker;

    public StockBrokerPair(Stock stock, Broker broker) {
        this.stock = stock;
        this.broker = broker;
    }
}
