package com.soltetec.newstar.module.contact.detail.event;

/**
 * Asks the chart screen to enter (true) or leave (false) full screen.
 */
public class FullScreenEvent {

    public boolean fullScreen;

    public FullScreenEvent(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }
}
