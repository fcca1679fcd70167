/*
 * Holds no data; its type alone tells it apart.
 */
package com.soltetec.newstar.liveroom.event

class VideoRoomBackEvent
