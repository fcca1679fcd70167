/*
 * Holds only the period's report start time, kept as a string.
 */
package com.sina.ggt.httpprovider.data;

public class TeacherLiveRoomPeriodAttr {

    /**
     * 播放时间
     */
    public String reportBeginTime;

}
