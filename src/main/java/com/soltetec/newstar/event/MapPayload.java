/*
 * Carries an int code plus at most one of two maps: integer values or string values. Each
 * constructor sets the code and leaves any map it does not take as null.
 */
package com.soltetec.newstar.event;

import java.util.HashMap;

public class MapPayload {
    public HashMap<String, Integer> intParams;
    public HashMap<String, String> stringParams;
    public int code;

    public MapPayload(int code) {
        this.code = code;
    }

    public MapPayload(int code, HashMap<String, Integer> intParams) {
        this.code = code;
        this.intParams = intParams;
    }

    /**
     * The map parameter comes first because both maps erase to HashMap, so argument order alone
     * separates this overload from the integer-map one.
     */
    public MapPayload(HashMap<String, String> params, int code) {
        this.stringParams = params;
        this.code = code;
    }
}
