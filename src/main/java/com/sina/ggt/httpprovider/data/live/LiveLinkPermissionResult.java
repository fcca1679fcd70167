/*
 * Response envelope: ok flag, code, message, server time, and the payload as a plain string.
 */
package com.sina.ggt.httpprovider.data.live;

public class LiveLinkPermissionResult {
    public long currentTime;
    public String code;
    public String data;
    public boolean ok;
    public String msg;
}
