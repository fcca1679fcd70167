package com.sina.ggt.httpprovider.data;

/**
 * One text message of a live room as the home page rotates it: its content, the professor who
 * wrote it and when (ISO time text).
 */
public class NewLiveText {
    public String content;
    public Professor professor;
    public String createdAt;

    public static class Professor {
        public String name;
    }
}
