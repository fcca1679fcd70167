/*
 * Pairs a text string with a boolean flag in two public mutable fields.
 */
package com.soltetec.newstar.event;

public class FlaggedString {
    public FlaggedString(String text, boolean flag) {
        this.text = text;
        this.flag = flag;
    }

    public String text;
    public boolean flag;
}
