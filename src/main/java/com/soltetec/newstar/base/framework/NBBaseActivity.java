/*
 * Base activity that colors the status bar on creation, either from the theme or grey, and resets
 * the font scale to 1 whenever resources are fetched. It exposes theme colors and drawables read
 * from the application context. One loading dialog is created lazily and shared by showLoading,
 * showLoadingMessage and hideLoading. On creation the app service is looked up through the router
 * to show the privacy dialog. On pause the share manager is released. On resume socket
 * subscriptions are cleared and sharing is stopped. On stop the activity may toast that the app
 * went to the background.
 */
package com.soltetec.newstar.base.framework;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.nortevio.mvp.framework.model.BaseModel;
import com.nortevio.mvp.framework.presenter2.BaseView;
import com.nortevio.sharesdk.ShareManager;
import com.nortevio.support.core.utils.AppUtils;
import com.soltetec.newstar.base.R;
import com.soltetec.newstar.base.dialog.LoadingDialog;
import com.soltetec.newstar.base.format.StatusBarUtils;
import com.soltetec.newstar.base.provider.framework.CommonBaseActivity;
import com.soltetec.newstar.base.routerService.AppRouterService;
import com.soltetec.newstar.base.theme.ThemeProvider;
import com.soltetec.newstar.base.utils.SocketSubscriptionManager;
import com.soltetec.newstar.base.utils.ToastUtils2;

public abstract class NBBaseActivity<T extends SimplePresenter<? extends BaseModel, ? extends BaseView>>
        extends CommonBaseActivity<T> implements ThemeProvider {
    private boolean statusBarTintEnabled = true;
    private LoadingDialog loadingDialog;
    private boolean backgroundToastEnabled;//Whether to display toast when processes in background

    /**
     * Skin theme enable
     *
     * @return default true
     */
    @Override
    protected boolean isSkinThemeEnabled() {
        return true;
    }

    /**
     * Whether the status bar uses the theme color
     *
     * @return true On Android 6.0 and above the default theme color is used, below it the status bar is grey
     */
    @Override
    protected boolean isStatusBarThemeEnabled() {
        return true;
    }

    /**
     * Subclasses may override this to change the color onCreate applies on Android 6.0 and above
     * when both theme switches return true.
     */
    protected int getDefaultStatusBarColor() {
        return getThemeColor(R.color.ggt_bg_title_bar);
    }

    /**
     * Runs on every creation, whatever the skin switches return, and asks StatusBarUtils for dark
     * status bar icons.
     */
    public void initStatusBar() {
        StatusBarUtils.setDarkIconsIfSupported(true, false, this);
    }

    /**
     * A null context returns 0 instead of throwing, which as an ARGB value is fully transparent.
     */
    public int resolveColor(Context context, int resId) {
        if (context == null) {
            return 0;
        }
        return context.getResources().getColor(resId);
    }

    /**
     * A null context yields null; resolveMipmap reads its id the same way, since both go through
     * Resources.getDrawable.
     */
    public Drawable resolveDrawable(Context context, int resId) {
        if (context == null) {
            return null;
        }
        return context.getResources().getDrawable(resId);
    }

    public Drawable resolveMipmap(Context context, int resId) {
        if (context == null) {
            return null;
        }
        return context.getResources().getDrawable(resId);
    }

    /**
     * Sets fontScale back to 1 on each call so text ignores the system font size setting.
     * updateConfiguration only runs when the scale differs: a scale of 1.3 is changed to 1 once,
     * and later calls find 1 and skip the update.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        if (resources != null) {
            Configuration configuration = resources.getConfiguration();
            if (configuration != null && configuration.fontScale != 1) {//非默认值
                configuration.fontScale = 1;
                resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            }
        }
        return resources;
    }

    /**
     * Theme lookups use the application context rather than this activity, so they resolve against
     * application-level resources.
     */
    @Override
    public int getThemeColor(int resId) {
        return resolveColor(getApplicationContext(), resId);
    }

    @Override
    public Drawable getThemeDrawable(int resId) {
        return resolveDrawable(getApplicationContext(), resId);
    }

    @Override
    public Drawable getThemeMipmap(int resId) {
        return resolveMipmap(getApplicationContext(), resId);
    }

    /**
     * Does nothing when no dialog has been created yet, and any exception thrown by dismiss is
     * caught and dropped.
     */
    public void hideLoading() {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            // Dismiss failures are ignored
        }
    }

    /**
     * The dialog is built once with this activity and reused; the isShowing check keeps repeated
     * calls from showing it twice.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * The resource id is passed to setIconRes on the shared dialog, and showLoading then shows the
     * dialog if it is not already visible.
     */
    public void showLoadingMessage(int msgResId) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setIconRes(msgResId);
        showLoading();
    }

    /**
     * 设置动态状态栏
     */
    protected final void setStatusBarTextColor(boolean isLightStatusBar) {
        // The light status bar mode needs Android 6.0 (API 23), so older versions get the grey
        // status bar color instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtils.setStatusBarDarkMode(isLightStatusBar, this);
        } else {
            setStatusBarColor(getResources().getColor(R.color.color_gray_statusbar));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both switches default to true. If isSkinThemeEnabled returns false, no color is set at
        // all. If isStatusBarThemeEnabled returns false, or the device is below Android 6.0, the
        // bar is painted grey.
        if (isSkinThemeEnabled()) {
            if (isStatusBarThemeEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                setStatusBarColor(getDefaultStatusBarColor());
            } else {
                setStatusBarColor(getResources().getColor(R.color.color_gray_statusbar));
            }
        }

        initStatusBar();

        // The service is looked up by router path on each creation; when navigation yields null,
        // the privacy dialog is skipped.
        AppRouterService appService = (AppRouterService) ARouter.getInstance()
                .build("/appModule/service/appService")
                .navigation();
        if (appService != null) {
            appService.showPrivacyDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();

        ShareManager.getInstance().release();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each resume clears every socket subscription held by the shared manager. A subclass that
        // subscribes should therefore do so after super.onResume(), or its subscriptions are
        // dropped.
        SocketSubscriptionManager.getInstance().unsubscribeAll();
        ShareManager.getInstance().stop();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // The toast needs both conditions: the app is no longer in the foreground and
        // backgroundToastEnabled is true, which it is not by default.
        if (!AppUtils.isAppInForeground(getApplicationContext()) && backgroundToastEnabled) {
            ToastUtils2.showResourceToast(getApplicationContext(), R.string.app_is_background);
        }
    }

    /**
     * Empty ThemeProvider hook that subclasses can override to refresh their colors.
     */
    @Override
    public void onThemeChanged() {

    }
}
