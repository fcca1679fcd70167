/*
 * Holds a string-keyed map in a Serializable object and hands back the same map reference it was
 * given.
 */
package com.soltetec.newstar.support.utils;

import java.io.Serializable;
import java.util.Map;

public class ParamsHolder implements Serializable {
    private Map<String, Object> data;

    public Map<String, Object> getData() {
        return this.data;
    }

    public void setData(Map<String, Object> map) {
        this.data = map;
    }
}
