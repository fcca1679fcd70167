/*
 * Mutable value holder for one snapshot entry: a label, an enabled flag, a numeric value, a
 * timestamp and a count, all set by the constructor.
 */
package com.nortevio.stock.chart.snapshot;

public class SnapshotItem {
    public String label;
    public boolean enabled;
    public double value;
    public long timestamp;
    public int count;

    public SnapshotItem(String label, boolean enabled, double value, long timestamp, int count) {
        this.label = label;
        this.enabled = enabled;
        this.value = value;
        this.timestamp = timestamp;
        this.count = count;
    }
}
