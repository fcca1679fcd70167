/*
 * Notification payload that adds navigation data, content, a news id, tags, category and type to
 * the base message. It can be passed between components as a Parcelable. Each call to
 * getNotificationId draws a fresh number from one counter shared by all instances.
 */
package com.soltetec.newstar.provider.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.nortevio.notification.NotificationMessage;
import com.soltetec.newstar.provider.navigation.NuggetNavigationMessage;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class NuggetNotificationMessage extends NotificationMessage implements Parcelable{
  /**
   * Static, so every message in the process draws from the same sequence. It restarts at zero when
   * the process starts.
   */
  private static AtomicInteger idCounter = new AtomicInteger();
  public NuggetNavigationMessage navigation;
  public String content;
  /**
   * 新闻ID
   */
  public String id;
  /**
   * 推送的标签
   */
  public List<String> tags;
  public String category;
  public String type;

  /**
   * Returns a new value on every call: 10000, then 10001, and so on. Calling it twice for one
   * message gives two different ids.
   */
  @Override public int getNotificationId() {
    return idCounter.getAndIncrement()+10000;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * The write order must match the read order in the Parcel constructor, field for field. Only
   * these eight fields cross the parcel, so any other base-message state is not carried over to
   * the copy.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(this.navigation, flags);
    dest.writeString(this.title);
    dest.writeString(this.text);
    dest.writeString(this.content);
    dest.writeString(this.id);
    dest.writeStringList(this.tags);
    dest.writeString(this.category);
    dest.writeString(this.type);
  }

  public NuggetNotificationMessage() {

  }

  protected NuggetNotificationMessage(Parcel in) {
    this.navigation = in.readParcelable(NuggetNavigationMessage.class.getClassLoader());
    this.title = in.readString();
    this.text = in.readString();
    this.content = in.readString();
    this.id = in.readString();
    // Pairs with writeStringList. A null list comes back as null and an empty list as an empty
    // ArrayList.
    this.tags = in.createStringArrayList();
    this.category = in.readString();
    this.type = in.readString();
  }

  public static final Parcelable.Creator<NuggetNotificationMessage> CREATOR =
      new Parcelable.Creator<NuggetNotificationMessage>() {
        @Override public NuggetNotificationMessage createFromParcel(Parcel source) {
          return new NuggetNotificationMessage(source);
        }

        @Override public NuggetNotificationMessage[] newArray(int size) {
          return new NuggetNotificationMessage[size];
        }
      };

}
