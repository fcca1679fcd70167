package com.sina.ggt.httpprovider.data;

/**
 * Tags of a stock on its quote page: margin trading (融资融券) and the stock connect (通);
 * 1 means the stock has the tag.
 */
public class PkTags {
    private Integer isRzrq;
    private Integer isTong;

    public Integer isRzrq() {
        return isRzrq;
    }

    public Integer isTong() {
        return isTong;
    }
}
