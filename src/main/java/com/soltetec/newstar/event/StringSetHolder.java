/*
 * Wraps one HashSet of strings in a public field set at construction.
 */
package com.soltetec.newstar.event;

import java.util.HashSet;

public class StringSetHolder {
    public HashSet<String> values;

    public StringSetHolder(HashSet<String> values) {
        this.values = values;
    }
}
