/*
 * Response holding a status code, message, total and a list of push messages, each with its text,
 * read status and an Ext block of link targets.
 */
package com.sina.ggt.httpprovider.data.me.message;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PushMessageResult {

    public int code;
    public String currentTime;
    public String msg;
    public String total;
    @SerializedName("data")
    public List<PushMessageBean> data;

    /**
     * Only code 1 counts as success; every other value, including the default 0, is a failure.
     */
    public boolean isSuccess() {
        return code == 1;
    }

    public static class PushMessageBean {

        public String username;

        /**
         * 消息的类型，比如discuss  chat 等
         */
        public String msgType;

        public String messageId;

        /**
         * 创建时间
         */
        public long createTime;

        public String createUser;

        public String messageTitle;

        public String messageContent;

        /**
         * dataType=0，表示文章类型
         */
        public int dataType;

        public Ext ext;
        public String messageUrl;
        /**
         * Read status is a string, so compare it as text rather than as a boolean.
         */
        public String readStatus;
        public String id;

        public static class Ext {
            public String id;
            public String columnCode;
            public String url;
            public String page;
            public String template_id;
        }
    }

}
