package com.sina.ggt.httpprovider.data;

/**
 * Answer of the verify-code request: code 1 means the SMS was sent, and token is handed to the
 * SMS login that follows.
 */
public class SmsResult extends Result<String> {
    public String token;
}
