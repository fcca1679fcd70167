/*
 * Gson response model for a comment query, carrying a status code, two message fields and comment
 * lists under either "list" or "data".
 */
package com.sina.ggt.httpprovider.live.data;

import com.google.gson.annotations.SerializedName;
import com.sina.ggt.httpprovider.data.NewLiveComment;

import java.util.List;

public class NewCommentResult {
    @SerializedName("timestamp")
    public long timestamp;
    public int code;
    public String message;
    public String msg;
    public List<NewLiveComment> list;
    public List<NewLiveComment> data;


    public boolean isNewSuccess() {
        // Only code 1 counts as success; every other code, including the default 0, gives false.
        return code == 1 ? true : false;
    }
}
