/*
 * Live video state of a room. A videoActive equal to VIDEO_ACTIVE_LIVING, which is 1, marks a room
 * that is broadcasting.
 */
package com.sina.ggt.httpprovider.data;

public class TeacherLiveRoomVideo {

    /**
     * 直播状态
     */
    public int videoActive;


    /**
     * 主播状态
     */
    public int status;

    //直播中状态
    public static final int VIDEO_ACTIVE_LIVING = 1;
}
