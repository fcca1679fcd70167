package com.lorneza.data;

import java.util.List;

/**
 * Broker queue (经纪队列) of a Hong Kong stock, buy and sell side.
 */
public class Broker {

    public List<Data> buyDatas;
    public List<Data> sellDatas;

    public static class Data {
        public String rowID;
        public String rowName;
        public boolean isBuy;
    }
}
