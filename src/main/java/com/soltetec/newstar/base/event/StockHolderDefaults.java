package com.soltetec.newstar.base.event;

/**
 * Posted after the stock screen switches its chart indicator.
 */
public class StockHolderDefaults {
}
