/*
 * Groups a live room's name, number and company id with its current period and video-state
 * objects.
 */
package com.sina.ggt.httpprovider.data;

public class TeacherLiveRoomInfo {

    public String roomName;
    public String roomNo;
    public int companyId;
    public TeacherLiveRoomPeriod periodBean;
    public TeacherLiveRoomVideo roomVideoBean;

}
