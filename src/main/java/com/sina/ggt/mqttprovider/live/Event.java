/*
 * Holds the two vocabularies used to route live-room messages: the cmd strings found in each JSON
 * payload, and the integer codes that LiveMessageListener puts in Message.what while a payload
 * moves between threads.
 */
package com.sina.ggt.mqttprovider.live;

public class Event {
    public interface TYPE {
        /**
         * 消息信息
         */
        public static final int TYPE_11 = 11;
        /**
         * 删除消息信息
         */
        public static final int TYPE_12 = 12;
        /**
         * roomInfo
         */
        public static final int TYPE_13 = 13;
        public static final int TYPE_14 = 14;
        public static final int TYPE_15 = 15;
        /**
         * 点赞
         */
        public static final int TYPE_16 = 16;
        public static final int TYPE_17 = 17;
    }

    /**
     * Values compared against the payload's cmd field; message and roomperioddynamic share one
     * code, as do delete and delinteract.
     */
    public static String SCRIPT = "script";
    public static String MESSAGE = "message";
    public static String ROOM_PERIOD_DYNAMIC = "roomperioddynamic";
    public static String ROOMINFO = "roominfo";
    public static String USER_COUNT = "userCount";
    public static String ZAN_COUNT = "roomhit";
    public static String DELETE = "delete";
    public static String DELINTERACT = "delinteract";
    public static String ROOMPUSHINFO = "roompushinfo";
}
