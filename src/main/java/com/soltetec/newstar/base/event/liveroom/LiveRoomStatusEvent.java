package com.soltetec.newstar.base.event.liveroom;

/**
 * Posted when a live room's status changes, so open rooms load their details again.
 */
public class LiveRoomStatusEvent {
}
