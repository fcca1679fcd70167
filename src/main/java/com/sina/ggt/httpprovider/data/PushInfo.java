package com.sina.ggt.httpprovider.data;

/**
 * Push-stream message of a live room: how the host is pushing and the size of the pushing
 * device's picture, so the player can fit the video.
 */
public class PushInfo {
    public PushData data;

    public static class PushData {
        public int pushType;
        public int deviceWidth;
        public int deviceHeight;

        public int getPushType() {
            return pushType;
        }

        public int getDeviceWidth() {
            return deviceWidth;
        }

        public int getDeviceHeight() {
            return deviceHeight;
        }
    }
}
