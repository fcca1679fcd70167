/*
 * Builds MQTT topic strings for live rooms from room and period numbers.
 */
package com.sina.ggt.mqttprovider.live;

public class Topic {

    public static final String TOPIC_CLIENT_ROOM_PUBLISHER = "minilive:common:${roomNo}:${periodNo}";

    /**
     * E.g. roomNo "12", periodNo "3" gives "minilive:common:12:3", the same as getTopicClient.
     */
    public static String getTopicClientRoom(String roomNo, String periodNo) {
        return TOPIC_CLIENT_ROOM_PUBLISHER.replace("${roomNo}", roomNo).replace("${periodNo}", periodNo);
    }

    public static String getTopicClientRoom(String roomNo){
        // Uses TOPIC_CLIENT_ROOM, declared below; roomNo "12" gives "minilive_12".
        return TOPIC_CLIENT_ROOM.replace("${roomNo}", roomNo);
    }

    public static String getTopicClient(String roomNo, String periodNo) {
        return "minilive:common:" + roomNo + ":" + periodNo;
    }

    public static String getTopicClientRoomZan(String roomNo) {
        return "minilive:common:roomNo:" + roomNo;
    }

    public static String getTopicClientInfo(String type, String roomNo, String periodNo) {
        // E.g. type "chat", roomNo "12", periodNo "3" gives "minilive:chat:roomNo:12:user:3".
        return "minilive:" + type + ":roomNo:" + roomNo + ":user:" + periodNo;
    }

    public static final String TOPIC_CLIENT_ROOM = "minilive_${roomNo}";

}
