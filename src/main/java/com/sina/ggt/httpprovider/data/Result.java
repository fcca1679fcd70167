/*
 * A generic response wrapper with a status code, messages, timestamps, a total, and a payload that
 * may arrive under either data or result.
 */
package com.sina.ggt.httpprovider.data;

import com.google.gson.annotations.SerializedName;

public class Result<T> {
    public int code;
    //首页时间
    public long currentTime;
    public String msg;
    public String message;
    @SerializedName("timestamp")
    public long timestamp;
    public T data;
    //首页处理data字段，有的地方用result
    public T result;

    public long total;
    //首页是否点击更多
    public boolean clickMore;
    //首页马上更新时是否显示条目
    public boolean showItem;

    /**
     * Success here means code 0, while isNewSuccess means code 1, so the two never both return
     * true.
     */
    public boolean isSuccess() {
        return code == 0;
    }

    public boolean isNewSuccess() {
        return code == 1;
    }

    /**
     * 获取result数据或data数据
     */
    public T getResultData() {
        // data wins when both are set. The method returns null only when both are null.
        if (data != null) {
            return data;
        } else if (result != null) {
            return result;
        } else {
            return null;

        }
    }
}
