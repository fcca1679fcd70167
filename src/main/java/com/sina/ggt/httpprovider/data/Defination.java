package com.sina.ggt.httpprovider.data;

/**
 * One definition (清晰度) of a video: its label and the url to play at it. check marks the one
 * playing in the definition picker.
 */
public class Defination {
    private String definition;
    private String playURL;
    private boolean check;

    public String getDefinition() {
        return definition;
    }

    public String getPlayURL() {
        return playURL;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
