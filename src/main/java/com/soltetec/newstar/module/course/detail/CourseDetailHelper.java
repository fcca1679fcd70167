/*
 * Gathers static course-detail entry points that delegate to shared singletons: login state and
 * token come from UserHelper, the login flow goes through FreeLoginHelper, and a no-permission
 * dialog is built and queued here. Nothing is stored, so every call reads the current login state
 * afresh.
 */
package com.soltetec.newstar.module.course.detail;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.soltetec.newstar.R;
import com.soltetec.newstar.freeLoginSdk.login.FreeLoginHelper;
import com.soltetec.newstar.module.user.UserHelper;
import com.soltetec.newstar.support.QueuedDialog;
import com.soltetec.newstar.support.utils.ShareUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 课程详情帮助类，不用复写此类
 *
 */
public final class CourseDetailHelper {

    public static boolean isLogin() {
        return UserHelper.getInstance().isLogin();
    }

    /**
     * 获取用户Id
     */
    public static String getUserId() {
        return UserHelper.getInstance().getToken();
    }

    /**
     * 获取用户token
     */
    public static String getUserToken() {
        return UserHelper.getInstance().getToken();
    }

    /**
     * 无权限查看课程
     */
    public static void showNoCoursePermissionDialog(Activity activity) {
        // A null activity makes the call do nothing, since the dialog and the inflater both need
        // it as their context.
        if (activity == null) {
            return;
        }
        QueuedDialog dialog = new QueuedDialog(activity, R.style.BaseDialog);
        View v = LayoutInflater.from(activity).inflate(R.layout.dialog_no_course_permission, null);
        dialog.setContentView(v);
        v.findViewById(com.soltetec.uranus.R.id.tv_cancel).setOnClickListener(view -> {
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // Both buttons dismiss the dialog first; the contact button then calls
        // ShareUtils2.openWechat with the application context rather than the activity, and each
        // click is reported through SensorsDataAutoTrackHelper.
        v.findViewById(R.id.llcontact).setOnClickListener(view -> {
            dialog.dismiss();
            ShareUtils2.openWechat(activity.getApplicationContext());
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // The dialog is enqueued rather than shown with show(), so QueuedDialog decides when it
        // appears.
        dialog.enqueue();
    }

    /**
     * 操作跳转登录
     */
    public static void gotoLogin(Activity activity) {
        if (activity == null) {
            return;
        }
        // "other" is the source tag passed to startLoginFrom.
        FreeLoginHelper.getInstance().startLoginFrom(activity, "other");
    }
}
