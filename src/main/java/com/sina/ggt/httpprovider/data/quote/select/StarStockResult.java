/*
 * Response envelope holding a status code, a message and an AIExamineInfo result.
 */
package com.sina.ggt.httpprovider.data.quote.select;

public class StarStockResult {

    public AIExamineInfo result;

    /**
     * 编码
     */
    public int code;

    public String msg;
}
