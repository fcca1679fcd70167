/*
 * A sign-in status response with a string code, a message, and a result that holds the integer
 * sign status.
 */
package com.sina.ggt.httpprovider.data;

public class SignStateResult {

    public String code;
    public String msg;
    public SignState result;

    public static class SignState {
        //签到状态
        public int signStatus;
    }
}
