/*
 * Pairs a string code with a Broker object in two public mutable fields.
 */
package com.soltetec.newstar.event;

import com.lorneza.data.Broker;

public class BrokerRecord {
    public String code;
    public Broker broker;

    public BrokerRecord(String code, Broker broker) {
        this.code = code;
        this.broker = broker;
    }
}
