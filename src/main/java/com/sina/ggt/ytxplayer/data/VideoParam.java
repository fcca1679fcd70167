/*
 * Holds a media path together with a flag marking it as live streaming.
 */
package com.sina.ggt.ytxplayer.data;

public class VideoParam {
  public String path;
  public boolean isLiveStreaming;

  public VideoParam(String path, boolean isLiveStreaming) {
    this.path = path;
    this.isLiveStreaming = isLiveStreaming;
  }
}
