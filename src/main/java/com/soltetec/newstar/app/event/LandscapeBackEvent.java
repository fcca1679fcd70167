package com.soltetec.newstar.app.event;

/**
 * Posted instead of leaving the screen when back is pressed in landscape.
 */
public class LandscapeBackEvent {
}
