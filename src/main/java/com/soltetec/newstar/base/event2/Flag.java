/*
 * Holds one public, mutable boolean so it can be passed around as an object.
 */
package com.soltetec.newstar.base.event2;

public class Flag {
    public boolean enabled;

    public Flag(boolean enabled) {
        this.enabled = enabled;
    }
}
