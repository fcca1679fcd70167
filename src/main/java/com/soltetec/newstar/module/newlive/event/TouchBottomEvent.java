package com.soltetec.newstar.module.newlive.event;

/**
 * Posted when the live room is touched over its video area.
 */
public class TouchBottomEvent {
}
