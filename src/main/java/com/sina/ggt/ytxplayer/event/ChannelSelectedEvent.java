/*
 * Event object carrying the number of the channel that was selected.
 */
package com.sina.ggt.ytxplayer.event;

public class ChannelSelectedEvent {
  public int selectedChannel;

  public ChannelSelectedEvent(int selectedChannel) {
    this.selectedChannel = selectedChannel;
  }
}
