package com.sina.ggt.httpprovider.data;

/**
 * Answer of the login and account-binding calls: the account in data, and a token of its own
 * that the SMS step hands on.
 */
public class GGTLoginResult extends Result<User> {
    public String token;
}
