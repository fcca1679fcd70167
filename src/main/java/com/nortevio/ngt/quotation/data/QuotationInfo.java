package com.nortevio.ngt.quotation.data;

/**
 * Summary of one stock on its detail page: trading status and share capital.
 */
public class QuotationInfo {
    public int status;         // 交易状态
    public double flowMoney;   // 流通股本
    public double totalMoney;  // 总股本
}
