package com.soltetec.newstar.module.newlive.event;

/**
 * Posted with the number of the teacher a text live room shows.
 */
public class TeacherSelectedEvent {
    public String teacherNo;

    public TeacherSelectedEvent(String teacherNo) {
        this.teacherNo = teacherNo;
    }
}
