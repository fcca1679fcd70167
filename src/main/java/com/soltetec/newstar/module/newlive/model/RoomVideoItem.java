/*
 * Groups an index, a NewRoomVideo and a label in public mutable fields. The constructor stores all
 * three as given, with no range or null checks.
 */
package com.soltetec.newstar.module.newlive.model;

import com.sina.ggt.httpprovider.data.NewRoomVideo;

public class RoomVideoItem {
  public int index;
  public NewRoomVideo roomVideo;
  public String label;

  public RoomVideoItem(int index, NewRoomVideo roomVideo, String label) {
    this.index = index;
    this.roomVideo = roomVideo;
    this.label = label;
  }
}
