package com.sina.ggt.httpprovider.data;

/**
 * Answer of the trade-account calls (id card check, password reset and change).
 */
public class TradeResult extends Result<String> {
}
