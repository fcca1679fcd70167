package com.sina.ggt.httpprovider.data.me.message;

import java.util.List;

/**
 * Unread push messages of one type: the newest first in data, and how many are unread in total.
 */
public class PushMessageNotReadResult {
    public int code;
    public String msg;
    public int total;
    public List<PushMessageResult.PushMessageBean> data;
}
