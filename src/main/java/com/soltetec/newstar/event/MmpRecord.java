/*
 * Pairs a string key with an Mmp object in two final fields.
 */
package com.soltetec.newstar.event;

import com.lorneza.data.Mmp;

public class MmpRecord {
    public final String key;
    public final Mmp mmp;

    public MmpRecord(String key, Mmp mmp) {
        this.key = key;
        this.mmp = mmp;
    }
}
