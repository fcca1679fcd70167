/*
 * Shows, for one activity, a dialog that points the user to the app's system settings page. It
 * builds a single PermissionAlertDialog lazily on the first showPermissionDialog and reuses it
 * afterwards. requestPermissions shows that dialog when there are permissions to ask for;
 * otherwise it may finish the activity. The row-hiding and cancelable setters act on the existing
 * dialog only, so they do nothing before the first request.
 */
package com.soltetec.newstar.provider.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.view.Gravity;
import android.view.WindowManager;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.utils.DensityUtils;

public class PermissionDialogController {
    private PermissionAlertDialog dialog;
    private Activity activity;
    private CancelListener cancelListener;

    public PermissionDialogController(Activity activity) {
        this.activity = activity;
    }

    public interface CancelListener {
        public void cancel();
    }

    /**
     * Safe to call before any dialog exists: nothing happens.
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * To change a row, call this after requestPermissions, once the dialog has been created and
     * shown.
     */
    public void setCalendarHidden(boolean isHide) {
        if (dialog != null) {
            dialog.hideCalendarUi(isHide);
        }
    }

    public void setCameraHidden(boolean isHide) {
        if (dialog != null) {
            dialog.hideCameraUi(isHide);
        }
    }

    public void setDeviceHidden(boolean isHide) {
        if (dialog != null) {
            dialog.hideDeviceUi(isHide);
        }
    }

    public void setMicroHidden(boolean isHide) {
        if (dialog != null) {
            dialog.hideMicroUi(isHide);
        }
    }

    public void setStoreHidden(boolean isHide) {
        if (dialog != null) {
            dialog.hideStoreUi(isHide);
        }
    }

    public void setCancelable(boolean cancelable) {
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }

    /**
     * Opens this package's app-details settings screen with request code 16061, so the result
     * comes back to the activity's onActivityResult. The activity is finished afterwards only if
     * asked.
     */
    private void openSettings(final boolean finishActivity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivityForResult(intent, 16061);
        finishActivityIf(finishActivity);
    }

    private void finishActivityIf(final boolean finishActivity) {
        if (finishActivity) {
            activity.finish();
        }
    }

    @TargetApi(23)
    private void showPermissionDialog(final boolean finishActivity, final boolean dismissDialog) {
        // The listener captures finishActivity and dismissDialog from the first call only. Later
        // calls reuse the dialog and keep those first values.
        if (dialog == null) {
            dialog = new PermissionAlertDialog(activity);
            dialog.setLeftBtnVisible();
            dialog.setRightBtnText(activity.getString(R.string.permission_go_set));
            dialog.setBtnClickedListener(new PermissionAlertDialog.ButtonClickListener() {
                @Override
                public void onNextClicked() {
                    if (dismissDialog) {
                        dialog.dismiss();
                    }
                    // Always passes false, so going to settings never finishes the activity.
                    openSettings(false);
                }

                @Override
                public void onCancelClicked() {
                    dialog.dismiss();
                    // A registered cancel listener takes precedence: when one is set, the activity
                    // is not finished even if finishActivity is true.
                    if (cancelListener != null) {
                        cancelListener.cancel();
                    } else {
                        finishActivityIf(finishActivity);
                    }
                }
            });
        }

        if (activity == null) {
            return;
        }

        // show comes first because it runs the dialog's onCreate and init. The window attributes
        // below are applied to the window after show.
        dialog.show();

        // Non-cancelable, so the back key cannot close the dialog; only its buttons can.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Fixed width of 300 dp converted to pixels, with the height following the content.
        params.width = DensityUtils.dp2px(300.0f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;                         // 显示居中
        dialog.getWindow().setAttributes(params);
    }

    @TargetApi(23)
    public void requestPermissions(final String[] permissionsToRequest, final boolean finishActivity, final boolean dismissDialog) {
        // A null or empty array shows no dialog. The activity is finished only when finishActivity
        // is true.
        if (permissionsToRequest == null || permissionsToRequest.length == 0) {
            finishActivityIf(finishActivity);
            return;
        }

        showPermissionDialog(finishActivity, dismissDialog);
    }
}
