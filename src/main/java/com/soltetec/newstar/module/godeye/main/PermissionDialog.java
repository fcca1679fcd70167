package com.soltetec.newstar.module.godeye.main;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.soltetec.newstar.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Tells the user that the watchlist risk tab needs a permission they lack; when it closes,
 * PermissionDialogDismissedEvent is posted so the god-eye screen goes back to tab 0.
 */
public class PermissionDialog {

    /**
     * A permission of 1 grants access.
     */
    public static boolean hasPermission(int permission) {
        return permission == 1;
    }

    public void show(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(R.string.godeye_no_permission)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(dialog -> EventBus.getDefault().post(new PermissionDialogDismissedEvent()))
                .show();
    }

    public static class PermissionDialogDismissedEvent {
    }
}
