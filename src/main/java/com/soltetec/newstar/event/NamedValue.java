/*
 * Pairs a string name with a double value, both public and mutable.
 */
package com.soltetec.newstar.event;

public class NamedValue {
    public NamedValue(String name, double value) {
        this.name = name;
        this.value = value;
    }

    public String name;
    public double value;
}
