package com.soltetec.newstar.module.newlive.event;

/**
 * Posted when the danmu (bullet comment) switch of the live room turns on or off.
 */
public class DanmuToggleEvent {
    public boolean isOpen;

    public DanmuToggleEvent(boolean isOpen) {
        this.isOpen = isOpen;
    }
}
