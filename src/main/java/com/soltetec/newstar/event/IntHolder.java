/*
 * Wraps one mutable int value in a public field set at construction.
 */
package com.soltetec.newstar.event;

public class IntHolder {

    public int value;

    public IntHolder(int value) {
        this.value = value;
    }

}
