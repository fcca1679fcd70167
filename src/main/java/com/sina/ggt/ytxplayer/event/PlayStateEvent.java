/*
 * Event object carrying a single int play-state value.
 */
package com.sina.ggt.ytxplayer.event;

public class PlayStateEvent {
    public int StateEvent;

    public PlayStateEvent(int stateEvent) {
        StateEvent = stateEvent;
    }
}
