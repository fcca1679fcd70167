/*
 * Shows notification content in a window with no title bar, and reads the message parcelled under
 * the class's simple name. The same key is used by NuggetDialogNotifier. The extra is read when
 * the activity is created and again for every later intent.
 */
package com.soltetec.newstar.provider.notification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

public class NotificationDialogActivity extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    readMessageExtra();
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Replaces the stored intent, so that getIntent inside readMessageExtra returns this new
    // intent and not the one that first created the activity.
    setIntent(intent);
    readMessageExtra();
  }

  private void readMessageExtra() {
    Intent intent = getIntent();
    NuggetNotificationMessage message =
        intent.getParcelableExtra(NuggetNotificationMessage.class.getSimpleName());

  }
}
