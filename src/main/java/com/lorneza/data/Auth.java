package com.lorneza.data;

/**
 * Outcome of a quote socket authentication; code 0 is success.
 */
public class Auth {
    public int code;

    public Auth(int code) {
        this.code = code;
    }

    public boolean isAuthSuccess() {
        return code == 0;
    }
}
