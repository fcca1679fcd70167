package com.nortevio.ngt.quotation.data;

/**
 * State of the whole market, with the text the quote title shows for it.
 */
public enum MarketStatus {
    CLOSE_MARKET("已收盘");

    private final String desc;

    MarketStatus(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
