/*
 * Prompts the user to turn on push notifications and appears only when NotificationManagerCompat
 * reports that notifications are disabled. The right button builds a settings intent whose action
 * and extras depend on the SDK level. If launching it fails, the intent falls back to the
 * app-details screen. The left button just closes the dialog.
 */
package com.soltetec.newstar.provider.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

public class NotificationPermissionDialog extends SimpleDialog {
  public NotificationPermissionDialog(Context context) {
    super(context);
    setTitleText("推送权限未打开");
    setContentText("为了能及时收到最新动态，请打开示例应用的推送权限");
    setRightText("去开启");
    setLeftText("取消");
    // Tapping outside leaves the dialog open, so the user has to choose one of its two buttons.
    setCanceledOnTouchOutside(false);
  }

  @Override
  protected void onLeftClick() {
    super.onLeftClick();
    dismiss();
  }

  @Override
  protected void onRightClick() {
    super.onRightClick();
    Intent localIntent = new Intent();
    try {
      localIntent.setAction( Settings.ACTION_APP_NOTIFICATION_SETTINGS );
      // From Android O the notification settings screen reads the package name from
      // EXTRA_APP_PACKAGE.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        localIntent.putExtra(Settings.EXTRA_APP_PACKAGE, getContext().getPackageName());
        localIntent.putExtra(Settings.EXTRA_CHANNEL_ID, getContext().getApplicationInfo().uid);
      }
      // API 21 to 25 read the extra keys app_package and app_uid instead.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1)) {
        localIntent.putExtra("app_package", getContext().getPackageName());
        localIntent.putExtra("app_uid", getContext().getApplicationInfo().uid);
      }
      // Below API 21 the action is replaced by the app-details screen, which receives the package
      // name.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
        localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        localIntent.putExtra("package", getContext().getPackageName());
      }
      getContext().startActivity(localIntent);
    } catch (Exception e) {
      // If launching throws, the same intent is pointed at the app-details screen and launched
      // again.
      e.printStackTrace();
      localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
      localIntent.putExtra("package", getContext().getPackageName());
      getContext().startActivity(localIntent);
    }
  }

  /**
   * 检测通知权限是否打开，未打开时才弹窗
   */
  @Override
  public void show() {
    // 判断是否打开了通知权限
    boolean isOpened = NotificationManagerCompat.from(getContext()).areNotificationsEnabled();
    // 已打开则不弹窗
    if (isOpened) {
      // Returning without super.show() means callers can call show() at any time, and nothing
      // appears while notifications are on.
      return;
    } else {
      super.show();
    }
  }
}
