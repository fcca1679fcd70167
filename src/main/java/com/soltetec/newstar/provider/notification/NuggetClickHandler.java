/*
 * Handles a click on a pushed notification that carries a navigation message. It moves the
 * navigation into the intent's extras and tags it with source "push" and the news id. It then
 * sends a "NativeAppClick" analytics event with the id, title, type and tags. Next it either
 * relaunches the app through its launcher intent or starts the intent that
 * NuggetNavigationResolver builds. Red dots are refreshed last. A click with no message or no
 * navigation does nothing.
 */
package com.soltetec.newstar.provider.notification;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.nortevio.notification.NotificationClickListener;
import com.nortevio.notification.NotificationMessage;
import com.nortevio.notification.util.IntentStarter;
import com.nortevio.support.core.utils.AppUtils;
import com.nortevio.ytxemotionkeyboard.systemui.StringUtils;
import com.soltetec.newstar.module.main.MainActivity;
import com.soltetec.newstar.module.message.reddot.RedDotManager;
import com.soltetec.newstar.provider.navigation.NuggetNavigationMessage;
import com.soltetec.newstar.provider.navigation.NuggetNavigationResolver;
import com.soltetec.newstar.support.utils.CollectionUtils;
import com.sina.ggt.sensorsdata.SensorsDataHelper;

import java.util.HashMap;

import org.json.JSONArray;

public class NuggetClickHandler implements NotificationClickListener {

  /**
   * Builds the app's launcher intent and copies every extra from the clicked intent into it,
   * including the navigation message added in onNotificationClick. It also sets
   * is_notification_navigation to true. NEW_TASK is needed because the context passed in need not
   * be an Activity.
   */
  private Intent buildLaunchIntent(Context context, Intent intent) {
    PackageManager pm = context.getPackageManager();
    Intent launchIntent = pm.getLaunchIntentForPackage(context.getPackageName());
    launchIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
    launchIntent.putExtra("is_notification_navigation", true);
    launchIntent.putExtras(intent.getExtras());
    return launchIntent;
  }

  @Override
  public void onNotificationClick(Context context, Intent intent) {
    NuggetNotificationMessage message =
        intent.getParcelableExtra(NuggetNotificationMessage.class.getSimpleName());
    if (message != null && message.navigation != null) {
      // Drops the base-class message extra, so that only the navigation message travels on to the
      // launch or resolve step.
      intent.removeExtra(NotificationMessage.class.getSimpleName());
      intent.putExtra(NuggetNavigationMessage.class.getSimpleName(), message.navigation);
      intent.putExtra("source", "push");
      // Puts a fresh HashMap in place of the params map whenever isMapEmpty reports it empty, so
      // the puts below always have a map to write into.
      if (CollectionUtils.isMapEmpty(message.navigation.params)) {
        message.navigation.params = new HashMap<>();
      }
      message.navigation.params.put("source", "push");
      //埋点获取新闻id
      if (StringUtils.isNotEmpty(message.id)) {
        message.navigation.params.put("id", message.id);
      }
      //神策埋点
      JSONArray tagArray = new JSONArray();
      // Copies the tags one by one into a JSONArray for the analytics parameter. Null or empty
      // tags leave the array empty rather than null.
      if (message.tags != null && message.tags.size() > 0) {
        for (String tag : message.tags) {
          tagArray.put(tag);
        }
      }
      new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
              .withElementContent("click_push_massage")
              .withParam("push_massage_newid", message.id)
              .withParam("push_massage_title", message.title)
              .withParam("push_massage_type", message.type)
              .withParam("push_massage_tag", tagArray)
              .track();
      // The launcher path is taken only when both checks fail. For example, with the app in the
      // background and MainActivity not on top, the app is relaunched. If the app is in the
      // foreground, or MainActivity is on top, the resolved navigation intent is started directly.
      if (!AppUtils.isAppInForeground(context)
              && !AppUtils.isActivityOnTop(context, MainActivity.class.getName())) {
        context.startActivity(buildLaunchIntent(context, intent));
      } else {
        IntentStarter.start(context, NuggetNavigationResolver.getInstance().resolveIntent(context, intent));
      }
      RedDotManager.refreshRedDots();
    }
  }

}
