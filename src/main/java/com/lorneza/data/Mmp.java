package com.lorneza.data;

import java.util.List;

/**
 * Order book (买卖盘): price levels on the buy and the sell side.
 */
public class Mmp {

    public List<Data> buyDatas;
    public List<Data> sellDatas;

    public static class Data {
        /** Level label, "1" for the best price. */
        public String name;
        public boolean isBuy;
        public double price;
        public long volume;
    }
}
