package com.soltetec.newstar.base.event;

/**
 * Asks the bull-point lists to load their data again.
 */
public class StockHolderStub {
}
