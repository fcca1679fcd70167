/*
 * Holds a single public boolean flag, given at construction and changeable later.
 */
package com.soltetec.newstar.event;

public class FlagHolder {
    public boolean flag;

    public FlagHolder(boolean flag) {
        this.flag = flag;
    }

}
