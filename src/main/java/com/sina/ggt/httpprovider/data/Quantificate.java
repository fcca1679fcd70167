package com.sina.ggt.httpprovider.data;

import java.util.List;

/**
 * Today's quantitative picks: the suggested position (-1 none), the update time and the picked
 * stocks with their open prices.
 */
public class Quantificate {
    public int position;
    public String dt;
    public List<DataBean> data;

    public static class DataBean {
        public String marketCode;
        public String open;
    }
}
