/*
 * One broadcast period of a live room: its id, cover image and name, plus an attribute that holds
 * the start time.
 */
package com.sina.ggt.httpprovider.data;

public class TeacherLiveRoomPeriod {

    public String periodNo;//期数id
    public String coverImage;//封面图地址
    public String periodName;
    public TeacherLiveRoomPeriodAttr attribute; //播放时间

}
