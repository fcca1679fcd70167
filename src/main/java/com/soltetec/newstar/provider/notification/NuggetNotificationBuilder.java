/*
 * Customises the library's notification builder for these messages. It sets high priority, picks a
 * small icon by SDK level, falls back to the app name when the title is blank, and adds the
 * content intent, alert defaults and auto-cancel. shouldHandle delegates to the navigation target.
 */
package com.soltetec.newstar.provider.notification;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.nortevio.notification.NotificationBuilder;
import com.soltetec.newstar.R;

public class NuggetNotificationBuilder extends NotificationBuilder<NuggetNotificationMessage> {
  public NuggetNotificationBuilder(Context app) {
    super(app);
  }

  @Override
  protected NotificationCompat.Builder createBuilder(NuggetNotificationMessage message) {
    NotificationCompat.Builder builder = super.createBuilder(message);
    // In NotificationCompat, 1 is PRIORITY_HIGH.
    builder.setPriority(1);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      builder.setSmallIcon(R.mipmap.ic_notification);
    } else {
      builder.setSmallIcon(R.mipmap.ic_logo);
    }

    // A title that is null, empty or whitespace only is replaced. For example, "   " trims to "",
    // so the app name is used as the title.
    String appName = context.getString(R.string.my_app_name);
    // 标题为空或只有空白时使用应用名
    builder.setContentTitle(!TextUtils.isEmpty(message.title)
        && !TextUtils.isEmpty(message.title.trim()) ? message.title : appName)
        .setContentText(message.text)
        .setTicker(message.ticker)
        .setContentIntent(createPendingIntent(message))
        .setWhen(System.currentTimeMillis())
        .setDefaults(message.getDefaults())
        .setOnlyAlertOnce(true)
        .setAutoCancel(message.isAutoCancel());
    builder.setFullScreenIntent(null, true);
    return builder;
  }

  @Override public boolean shouldHandle(NuggetNotificationMessage message) {
    // Requires message.navigation and its target to be non-null. A message without them throws
    // here.
    return message.navigation.target.isNeedHandle();
  }
}
