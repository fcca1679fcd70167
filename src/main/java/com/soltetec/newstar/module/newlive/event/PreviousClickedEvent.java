package com.soltetec.newstar.module.newlive.event;

import com.sina.ggt.httpprovider.data.NewRoomVideo;

/**
 * A video of the room was clicked. Only the live room whose activity hash matches activityHash
 * switches to the video.
 */
public class PreviousClickedEvent {
    public NewRoomVideo roomVideo;
    public String title;
    public int activityHash;

    public PreviousClickedEvent(NewRoomVideo roomVideo, String title, int activityHash) {
        this.roomVideo = roomVideo;
        this.title = title;
        this.activityHash = activityHash;
    }
}
