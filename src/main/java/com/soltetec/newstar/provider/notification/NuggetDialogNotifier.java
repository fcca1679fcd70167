/*
 * Displays a notification message by starting NotificationDialogActivity with the message as an
 * extra. shouldHandle returns false for every message.
 */
package com.soltetec.newstar.provider.notification;

import android.content.Context;
import android.content.Intent;

import com.nortevio.notification.NotificationDisplayer;

public class NuggetDialogNotifier implements NotificationDisplayer<NuggetNotificationMessage> {
  private Context context;

  public NuggetDialogNotifier(Context context) {
    this.context = context;
  }

  /**
   * Constant false, whatever the message contains.
   */
  @Override public boolean shouldHandle(NuggetNotificationMessage message) {
    return false;
  }

  @Override public void display(NuggetNotificationMessage message) {
    Intent intent = new Intent(context, NotificationDialogActivity.class);
    intent.putExtra(NuggetNotificationMessage.class.getSimpleName(), message);
    // NEW_TASK allows the start from the stored context even when it is not an Activity.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }
}
