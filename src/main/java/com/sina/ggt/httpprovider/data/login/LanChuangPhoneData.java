package com.sina.ggt.httpprovider.data.login;

/**
 * Result of the one-key phone login, parsed from its JSON; the token goes on to the login and
 * phone-binding requests.
 */
public class LanChuangPhoneData {
    public String token;
}
