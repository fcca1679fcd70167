package com.soltetec.newstar.module.newlive.event;

import com.sina.ggt.httpprovider.data.NewPreviousVideo;

/**
 * Asks the live room to play a past video in place of the current one.
 */
public class PlayPreviousEvent {
    public NewPreviousVideo previousVideo;

    public PlayPreviousEvent(NewPreviousVideo previousVideo) {
        this.previousVideo = previousVideo;
    }
}
