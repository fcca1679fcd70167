/*
 * Plain record of a date together with two integer counts, bu and sel.
 */
package com.nortevio.stock.chart.model;

public class BullBearData {

    public int bu;

    public long date;
    public int sel;
}
