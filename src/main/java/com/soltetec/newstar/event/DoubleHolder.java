/*
 * Wraps one mutable double value in a public field set at construction.
 */
package com.soltetec.newstar.event;

public class DoubleHolder {
    public double value;

    public DoubleHolder(double value) {
        this.value = value;
    }
}
