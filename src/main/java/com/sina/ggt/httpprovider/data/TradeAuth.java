/*
 * Holds a trade token and a random string, each behind a plain getter and setter.
 */
package com.sina.ggt.httpprovider.data;

public class TradeAuth {

    /**
     * tradeToken
     */
    private String tradeToken;

    /**
     * 随机字符串
     */
    private String random_code;

    public String getRandom_code() {
        return random_code;
    }

    public void setRandom_code(String random_code) {
        this.random_code = random_code;
    }

    public String getTradeToken() {
        return tradeToken;
    }

    public void setTradeToken(String tradeToken) {
        this.tradeToken = tradeToken;
    }
}
