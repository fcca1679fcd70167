/*
 * Wraps one mutable boolean flag in a public field set by the constructor.
 */
package com.soltetec.newstar.event;

public class BooleanHolder {
    public boolean flag;

    public BooleanHolder(boolean flag) {
        this.flag = flag;
    }
}
