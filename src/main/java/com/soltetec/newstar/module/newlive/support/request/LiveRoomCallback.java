package com.soltetec.newstar.module.newlive.support.request;

import com.sina.ggt.httpprovider.data.NewLiveRoom;

/**
 * Receives what LiveRoomLoader loads for a room; override the parts of interest.
 */
public class LiveRoomCallback {

    protected void onRoomLoaded(NewLiveRoom room) {
    }

    protected void onOnlineCount(int onlineCount) {
    }
}
