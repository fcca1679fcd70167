/*
 * Pairs a string label with a boolean flag, both public and mutable.
 */
package com.soltetec.newstar.event;

public class LabeledFlag {
    public LabeledFlag(String label, boolean flag) {
        this.label = label;
        this.flag = flag;
    }

    public String label;
    public boolean flag;
}
