/*
 * A singleton that decides whether the floating audio player may be shown, asks for overlay
 * permission when needed, and adds or removes a MediaFloatView through a WindowViewManager. Below
 * Android M the permission check picks a ROM-specific helper; otherwise it calls
 * Settings.canDrawOverlays by reflection. A request shows an AudioPermissionDialog whose answer
 * comes back through OverlayPermissionListener into onPermissionResult. showFloatWindow is the
 * main entry. In activity mode it adds the view at once; in the other mode it checks permission
 * and then either adds the view or asks. isViewDetached keeps add and dismiss paired, and reset
 * drops the view so the next add builds a fresh one.
 */
package com.soltetec.newstar.support.window;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.WindowManager;

import com.nortevio.logutil.Logger;
import com.soltetec.newstar.base.permission.AudioPermissionDialog;
import com.soltetec.newstar.module.NBApplication;
import com.soltetec.newstar.support.utils.RxThreadUtil;
import com.soltetec.newstar.support.window.rom.HuaweiPermissionHelper;
import com.soltetec.newstar.support.window.rom.MeizuPermissionHelper;
import com.soltetec.newstar.support.window.rom.MiuiOverlayHelper;
import com.soltetec.newstar.support.window.rom.MiuiPermissionHelper;
import com.soltetec.newstar.support.window.rom.QihooPermissionHelper;
import com.soltetec.newstar.support.window.rom.RomTypeChecker;

import io.reactivex.observers.DisposableObserver;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import kotlin.Unit;

import rx.functions.Action0;
public class FloatWindowManager {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile FloatWindowManager instance;
    /**
     * Set when the user declines in the dialog, and cleared in resumeFloatingPlayer once
     * permission is found. While it is set, showFloatWindow in the non-activity mode returns
     * without asking again.
     */
    private static boolean userRefused = false;
    /**
     * Set when a permission request starts and cleared by resumeFloatingPlayer and addFloatView.
     */
    public boolean isRequesting = false;
    /**
     * True while no float view is attached. addFloatView clears it and dismissFloatWindow sets it
     * again.
     */
    private boolean isViewDetached = true;
    private boolean showDialog = true;
    private WindowManager windowManager = null;
    /**
     * Kept across dismiss and add so the same view is reused until reset.
     */
    private MediaFloatView floatView;
    /**
     * Equal to WindowFlags.mode means ActivityViewManager is used; any other value means
     * FloatingViewManager.
     */
    private int displayMode;
    private WindowViewManager viewManager;
    /**
     * At most one pending dialog. invokeDialog clears it once the user answers.
     */
    private AudioPermissionDialog permissionDialog;

    /**
     * 单例模式
     */
    public static FloatWindowManager getInstance() {
        if (instance == null) {
            synchronized (FloatWindowManager.class) {
                if (instance == null) {
                    instance = new FloatWindowManager();
                }
            }
        }
        return instance;
    }

    /**
     * 是否有悬浮窗权限
     */
    public boolean hasOverlayPermission(Context context) {
        // Below M the first ROM check that matches decides the result. If none matches, or on M
        // and above, the decision falls to checkCanDrawOverlays.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (RomTypeChecker.isMiui()) {
                return hasMiuiPermission(context);
            } else if (RomTypeChecker.isMeizu()) {
                return hasMeizuPermission(context);
            } else if (RomTypeChecker.isHuawei()) {
                return hasHuaweiPermission(context);
            } else if (RomTypeChecker.isQihoo()) {
                return hasQihooPermission(context);
            } else if (RomTypeChecker.isMiuiOverlay()) {
                return hasMiuiOverlayPermission(context);
            }
        }
        return checkCanDrawOverlays(context);
    }

    /**
     * Meizu always uses its helper. Elsewhere the result starts as TRUE, so below M it stays TRUE,
     * and on M and above a failed reflective call is logged and also leaves TRUE.
     */
    private boolean checkCanDrawOverlays(Context context) {
        Boolean result = Boolean.TRUE;
        if (RomTypeChecker.isMeizu()) {
            return hasMeizuPermission(context);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    Class clazz = Settings.class;
                    Method canDrawOverlays = clazz.getDeclaredMethod("canDrawOverlays", Context.class);
                    result = (Boolean) canDrawOverlays.invoke(null, context);
                } catch (Exception e) {
                    Logger.errorWithTag("FloatWindowManager", e.toString());
                }
            }
        }
        return result;
    }

    /**
     * 请求悬浮窗权限
     */
    public void requestOverlayPermission(Context context, Action0 permissionCallback) {
        requestPermissionForRom(context, true, permissionCallback);
    }

    /**
     * There is no return after the ROM branch, so requestOverlayPermissionAsync always runs as
     * well. A second dialog request then reuses the pending dialog, because showPermissionDialog
     * builds one only while permissionDialog is null.
     */
    public void requestPermissionForRom(Context context, boolean isShowDialog, Action0 permissionCallback) {
        showDialog = isShowDialog;
        isRequesting = true;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (RomTypeChecker.isMiui()) {
                requestMiuiPermission(context, permissionCallback);
            } else if (RomTypeChecker.isMeizu()) {
                requestMeizuPermission(context, permissionCallback);
            } else if (RomTypeChecker.isHuawei()) {
                requestHuaweiPermission(context, permissionCallback);
            } else if (RomTypeChecker.isQihoo()) {
                requestQihooPermission(context, permissionCallback);
            } else if (RomTypeChecker.isMiuiOverlay()) {
                requestMiuiOverlayPermission(context, permissionCallback);
            }
        }
        requestOverlayPermissionAsync(context, permissionCallback);
    }

    /**
     * Runs the Meizu check through RxThreadUtil's observable. Meizu gets its own request. On M and
     * above other ROMs get the app dialog first, and agreeing there opens the system overlay
     * settings. Below M on other ROMs nothing is asked here. onError is empty, so a failed check
     * is dropped silently.
     */
    private void requestOverlayPermissionAsync(Context context, Action0 permissionCallback) {
        RxThreadUtil.Companion.createObservable(() -> RomTypeChecker.isMeizu())
                .subscribe(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean isMeizuRom) {
                        if (isMeizuRom) {
                            requestMeizuPermission(context, permissionCallback);
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // Here permission is the user's answer in the app's own dialog, not
                            // the system grant.
                            requestPermissionWithDialog(context, permission -> {
                                if (permission) {
                                    try {
                                        openOverlaySettings(context);
                                    } catch (Exception e) {
                                        Logger.errorWithTag("FloatWindowManager", e.getMessage());
                                    }
                                } else {
                                    // permissionCallback runs only when the user declines.
                                    // Agreeing just opens the settings screen.
                                    permissionCallback.call();
                                    Logger.debugWithTag("FloatWindowManager", "user manually refuse OVERLAY_PERMISSION");
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Reads the settings action constant by reflection and passes reflection failures to the
     * caller. FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity. The
     * package: URI points the screen at this app.
     */
    public static void openOverlaySettings(Context context) throws NoSuchFieldException, IllegalAccessException {
        Field field = Settings.class.getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION");
        Intent intent = new Intent(field.get(null).toString());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }

    private boolean hasMeizuPermission(Context context) {
        return MeizuPermissionHelper.checkPermission(context);
    }

    private boolean hasHuaweiPermission(Context context) {
        return HuaweiPermissionHelper.checkPermission(context);
    }

    private boolean hasMiuiPermission(Context context) {
        return MiuiPermissionHelper.checkPermission(context);
    }

    private boolean hasMiuiOverlayPermission(Context context) {
        return MiuiOverlayHelper.checkPermission(context);
    }

    private boolean hasQihooPermission(Context context) {
        return QihooPermissionHelper.checkPermission(context);
    }


    /**
     * Each ROM request method has this shape: show the dialog, call the helper's applyPermission
     * if the user agrees, otherwise run permissionCallback and log the refusal.
     */
    private void requestQihooPermission(Context context, Action0 permissionCallback) {
        requestPermissionWithDialog(context, pms -> {
            if (pms) {
                QihooPermissionHelper.applyPermission(context);
            } else {
                permissionCallback.call();
                Logger.errorWithTag("FloatWindowManager", "ROM:360, user manually refuse OVERLAY_PERMISSION");
            }
        });
    }

    private void requestMiuiOverlayPermission(Context context, Action0 permissionCallback) {
        requestPermissionWithDialog(context, pms -> {
            if (pms) {
                MiuiOverlayHelper.applyPermission(context);
            } else {
                permissionCallback.call();
                Logger.errorWithTag("FloatWindowManager", "ROM:miui, user manually refuse OVERLAY_PERMISSION");
            }
        });
    }

    private void requestMiuiPermission(Context context, Action0 permissionCallback) {
        requestPermissionWithDialog(context, pms -> {
            if (pms) {
                MiuiPermissionHelper.applyPermission(context);
            } else {
                permissionCallback.call();
                Logger.errorWithTag("FloatWindowManager", "ROM:miui, user manually refuse OVERLAY_PERMISSION");
            }
        });
    }

    private void requestMeizuPermission(Context context, Action0 permissionCallback) {
        requestPermissionWithDialog(context, pms -> {
            if (pms) {
                MeizuPermissionHelper.applyPermission(context);
            } else {
                permissionCallback.call();
                Logger.errorWithTag("FloatWindowManager", "ROM:meizu, user manually refuse OVERLAY_PERMISSION");
            }
        });
    }

    private void requestHuaweiPermission(Context context, Action0 permissionCallback) {
        requestPermissionWithDialog(context, pms -> {
            if (pms) {
                HuaweiPermissionHelper.applyPermission(context);
            } else {
                permissionCallback.call();
                Logger.errorWithTag("FloatWindowManager", "ROM:huawei, user manually refuse OVERLAY_PERMISSION");
            }
        });
    }


    /**
     * The result is forwarded first, then a refusal is recorded, then the dialog is dropped so the
     * next request builds a new one. onResult takes a primitive, so a null isGrant fails on
     * unboxing. The null return stands in for Kotlin Unit.
     */
    private Unit invokeDialog(PermissionCallback callback, Boolean isGrant) {
        callback.onResult(isGrant);
        if (!isGrant) {
            userRefused = true;
        }
        permissionDialog = null;
        return null;
    }

    /**
     * Entry point used by OverlayPermissionListener when the dialog reports the user's choice.
     */
    public Unit onPermissionResult(PermissionCallback callback, Boolean isGrant) {
        invokeDialog(callback, isGrant);
        return null;
    }

    private void requestPermissionWithDialog(Context context, PermissionCallback callback) {
        showPermissionDialog(context, callback);
    }


    /**
     * Receives true when the user agrees in the app's permission dialog.
     */
    interface PermissionCallback {
        void onResult(boolean permission);
    }

    /**
     * A null context does nothing and the callback is never run. A dialog that already exists is
     * shown again with the listener it was built with, so a callback passed while a dialog is
     * pending is not used. Exceptions from building or showing the dialog are logged and
     * swallowed.
     */
    private void showPermissionDialog(Context context, PermissionCallback callback) {
        if (context == null) {
            return;
        }
        try {
            if (permissionDialog == null) {
                permissionDialog = new AudioPermissionDialog(context, showDialog, new OverlayPermissionListener(this, callback));
            }
            permissionDialog.show();
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }

    public void setDisplayMode(int mode) {
        this.displayMode = mode;
    }

    /**
     * Rechecks permission through the Rx observable. When it is granted, the refusal flag is
     * cleared and a hidden controller is shown again, but only while the app is in the foreground.
     * A denial does nothing.
     */
    public void resumeFloatingPlayer() {
        isRequesting = false;
        RxThreadUtil.Companion.createObservable(() -> checkOverlayPermission())
                .subscribe(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean hasPermission) {
                        if (hasPermission) {
                            userRefused = false;
                            FloatController controller = MediaPlayerManager.getInstance().getFloatController();
                            if (null != controller && controller.isHide() && NBApplication.getInstance2().isForeground) {
                                controller.show();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 添加View
     */
    public void addFloatView(Context context) {
        isRequesting = false;
        // The flag is flipped before any work, so a second call returns early.
        if (!isViewDetached) {
            //已经添加了，无需添加，一般不走这里
            Logger.errorWithTag("FloatWindowManager", "view is already added here");
            return;
        } else {
            isViewDetached = false;
        }
        if (windowManager == null) {
            // Taken from the application context and cached for later calls.
            windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        }
        Point size = new Point();
        windowManager.getDefaultDisplay().getSize(size);
        // The display mode decides whether the view goes into the Activity's decor view or into
        // FloatingViewManager.
        if (displayMode == WindowFlags.mode) {
            viewManager = new ActivityViewManager(context);
        } else {
            viewManager = new FloatingViewManager(context);
        }

        FloatController controller = MediaPlayerManager.getInstance().getFloatController();
        if (controller == null) {
            // Without a controller there is nothing to host, so the detached flag is restored to
            // let a later call retry.
            isViewDetached = true;
            return;
        }
        int[] pos = controller.getPos(context);
        int leftMargin = pos[0];
        int topMargin = pos[1];
        // The view is built once and reused. The window view manager is handed to it only when it
        // is created.
        if (floatView == null) {
            floatView = new MediaFloatView(context);
            floatView.setWindowViewManager(viewManager);
        }
        // Marked showing before it is added, so a SnapRunnable started later keeps running.
        floatView.setIsShowing(true);
        viewManager.addView(floatView, leftMargin, topMargin);
        controller.show();
    }

    /**
     * 显示浮窗，若已经在显示中，重新显示
     */
    public void showFloatWindow() {
        // When detached, showFloatController first makes sure a controller exists, because
        // addFloatView gives up without one. When already attached, the player is only resumed.
        if (isViewDetached()) {
            MediaPlayerManager.getInstance().showFloatController();
            if (displayMode == WindowFlags.mode) {
                addFloatView(NBApplication.getInstance2());
            } else {
                // A user who refused in the dialog is not asked again until resumeFloatingPlayer
                // finds permission.
                if (userRefused) {
                    return;
                }
                RxThreadUtil.Companion.createObservable(() -> checkOverlayPermissionNow())
                        .subscribe(new DisposableObserver<Boolean>() {
                            @Override
                            public void onNext(Boolean hasPermission) {
                                if (hasPermission) {
                                    addFloatView(NBApplication.getInstance2());
                                } else {
                                    // The dialog needs the current Activity. If there is none,
                                    // nothing is asked, and the empty callback ignores a refusal.
                                    Activity topActivity = NBApplication.getInstance2().getCurrentActivity();
                                    if (topActivity != null) {
                                        requestOverlayPermission(topActivity, () -> {
                                        });
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            }
        } else {
            resumeFloatingPlayer();
        }
    }

    /* 重置 */
    public void reset() {
        // Only drops references and does not remove the view from the window, which is why release
        // dismisses first.
        floatView = null;
        isViewDetached = true;
        viewManager = null;
    }

    /**
     * Closes the float window and drops its view, so the next show builds a new one.
     */
    public void release() {
        dismissFloatWindow();
        reset();
    }

    /**
     * 关闭浮窗
     */
    public void dismissFloatWindow() {
        // Returns early unless a view is attached, so an extra dismiss only logs.
        if (isViewDetached) {
            Logger.errorWithTag("FloatWindowManager", "window can not be dismiss cause it has not been added");
            return;
        } else {
            isViewDetached = true;
        }
        // Clearing the showing flag makes a running SnapRunnable stop on its next tick.
        floatView.setIsShowing(false);
        FloatController controller = MediaPlayerManager.getInstance().getFloatController();
        if (null != controller)
            controller.hide();
        if (viewManager != null) {
            viewManager.removeView(floatView);
        }

    }


    /**
     * Hides only the controller. The view stays attached and isViewDetached is unchanged.
     */
    public void hidePlayer() {
        FloatController controller = MediaPlayerManager.getInstance().getFloatController();
        if (controller != null) {
            controller.hide();
        }
    }

    public boolean isViewDetached() {
        return isViewDetached;
    }

    private Boolean checkOverlayPermissionNow() {
        return hasOverlayPermission(NBApplication.getInstance2());
    }

    private Boolean checkOverlayPermission() {
        return hasOverlayPermission(NBApplication.getInstance2());
    }

}
