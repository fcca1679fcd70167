/*
 * Shows the settings screen. It binds its views, fills in the text size label and the image cache
 * size from KvStore, and shows the logout and account settings rows only to a logged-in user. All
 * row clicks arrive in setTextSize, which dispatches by view id to web pages, the account screen,
 * the app's system settings, the text size dialog or cache clearing. Clearing and logout go
 * through the presenter, which reports back through the SettingView callbacks, and the loading
 * shown before each request is hidden when its result arrives. The lifecycle overrides are wrapped
 * in instrumentation calls, and clicks send analytics events.
 */
package com.soltetec.newstar.module.me.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortevio.appframework.widget.TitleBar;
import com.luck.picture.lib.permissions.PermissionChecker;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.soltetec.newstar.R;
import com.soltetec.newstar.base.format.ImageCacheUtils;
import com.soltetec.newstar.base.format.KvStore;
import com.soltetec.newstar.base.framework.NBBaseActivity;
import com.soltetec.newstar.liveroom.support.widget.FloatVideoWindow;
import com.soltetec.newstar.module.me.setting.textsize.TextSizeDialog;
import com.soltetec.newstar.module.SessionManager;
import com.soltetec.newstar.module.user.UserHelper;
import com.soltetec.newstar.module.webview.WebViewIntentHelper;
import com.soltetec.newstar.provider.dialog.LiveHintDialog;
import com.soltetec.newstar.provider.dialog.SimpleDialog;
import com.soltetec.newstar.support.utils.ToastUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.ggt.sensorsdata.SensorsDataHelper;

@NBSInstrumented
public class SettingActivity extends NBBaseActivity<SettingPresenter> implements SettingView, TextSizeDialog.DismissCallback {

    /**
     * Unlike the other fields, this id comes from com.soltetec.uranus.R, and the binding class looks
     * it up with that same R.
     */
    @BindView(com.soltetec.uranus.R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.tv_logout)
    TextView tvLogout;
    @BindView(R.id.tv_text_size)
    TextView tvTextSize;
    @BindView(R.id.tv_text_cache)
    TextView tvCache;
    @BindView(R.id.rl_account_setting)
    RelativeLayout layoutAccountSetting;
    @BindView(R.id.tvCompileInfo)
    TextView tvCompileInfo;

    /**
     * Set in createPresenter. Logout and clearing the cache go through this field.
     */
    private SettingPresenter presenter;
    /**
     * Labels indexed by the stored text size value: 0 small, 1 middle, 2 big. It is filled in
     * initView before refreshTextSize reads it, so refreshTextSize cannot run before initView.
     */
    private String[] textSizeOptions;

    /**
     * The loading view shown here is hidden by onClearCacheResult or onClearCacheFailed when the
     * presenter reports back.
     */
    private void startClearCache() {
        showLoading();
        presenter.clearCache();
    }

    /**
     * The null check returns early when the view is not bound. Returning true from the listener
     * consumes the long press, so it is not also handled as a click.
     */
    private void bindCompileInfoLongClick() {
        if (tvCompileInfo == null) {
            return;
        }
        tvCompileInfo.setOnLongClickListener(v -> {
            StringBuilder info = new StringBuilder();
            info.append("2.15.0\n2021-09-01 17:20");
            info.append("\n");
            info.append("releasePro");
            ToastUtils2.showToast(info.toString());
            return true;
        });
    }

    /**
     * Back arrow handler. It closes the screen, then reports the click to the analytics tracker.
     */
    @SensorsDataInstrumented
    private void onBackClick(View view) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Confirm button of the logout dialog. presenter.logout does nothing when no user is logged
     * in, so in that case no callback follows.
     */
    @SensorsDataInstrumented
    private void onLogoutConfirmed(View view) {
        presenter.logout();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The size is cached in KvStore, and a stored 0 means "not measured". After a clear the stored
     * size is reset to 0, so the next call measures Glide again.
     */
    private void refreshCacheSize() {
        try {
            // For example, a stored 0 triggers a fresh Glide measurement. That size is written
            // back below, so the next call shows it without measuring again.
            long cacheSize = KvStore.getLongOrDefault("mmkv_setting_file", "cache_image_size_base", 0L);
            if (cacheSize == 0) {
                cacheSize = ImageCacheUtils.getGlideImageCacheSize(this);
            }
            tvCache.setText(ImageCacheUtils.formatFileSize(cacheSize, 1));
            KvStore.putLong3("mmkv_setting_file", "cache_image_size_base", cacheSize);
        } catch (Exception e) {
            tvCache.setText("");
        }
    }

    private void initView() {
        textSizeOptions = new String[]{
                getString(R.string.setting_text_size_small),
                getString(R.string.setting_text_size_middle),
                getString(R.string.setting_text_size_big)
        };

        refreshTextSize();
        refreshCacheSize();
        title_bar.getIvLeft().setOnClickListener(this::onBackClick);
        // Login state is read only here, when the screen is created.
        boolean isLogin = UserHelper.getInstance().isLogin();
        tvLogout.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        layoutAccountSetting.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        bindCompileInfoLongClick();
    }

    private void refreshTextSize() {
        // A missing key gives 0, the small label. An index of 3 or more leaves the label as it
        // was.
        int pos = KvStore.getIntOrDefault("mmkv_setting_file", "setting_text_size", 0);
        if (pos < textSizeOptions.length) {
            tvTextSize.setText(textSizeOptions[pos]);
        }
    }

    /**
     * Decides from the label text, not from KvStore. An empty label, or one reading 0KB or 0K,
     * shows a toast and skips the dialog. Only the right button starts clearing; the left button's
     * listener does nothing.
     */
    private void onClearCacheClick() {
        if (tvCache == null)
            return;
        String cacheValue = tvCache.getText().toString();
        if (TextUtils.isEmpty(cacheValue) || "0KB".equals(cacheValue) || "0K".equals(cacheValue)) {
            ToastUtils2.showToast("暂无缓存");
            return;
        }
        LiveHintDialog hintDialog = new LiveHintDialog(this);
        hintDialog.setListener(new LiveHintDialog.ButtonClickListener() {
            @Override
            public void onRightClicked() {
                startClearCache();
            }

            @Override
            public void onLeftClicked() {

            }
        });
        hintDialog.setTitleText(getString(R.string.me_sure_to_clear_cache));
        hintDialog.setContentText("");
        hintDialog.setLeftText(getString(R.string.me_clear_cache_cancel));
        hintDialog.setRightText(getString(R.string.confirm));
        hintDialog.setRightTextColor(getResources().getColor(R.color.common_brand_red));
        hintDialog.show();
    }

    /**
     * When a floating video window is attached, the dialog gets a title and warns that logging out
     * closes that window. Otherwise it uses the logout tips string with plain cancel and exit
     * labels. Either way, the right button calls onLogoutConfirmed.
     */
    private void showLogoutDialog() {
        SimpleDialog dialog = new SimpleDialog(this);
        String content = getString(R.string.setting_logout_tips);
        FloatVideoWindow window = FloatVideoWindow.getInstance();
        String leftText = "取消";
        String rightText = "退出";
        if (window != null && window.isAttached()) {
            content = "退出登录悬浮窗会关闭哦";
            rightText = "坚持退出";
            leftText = "再想想";
            dialog.setTitleText("提示");
        }

        dialog.setContentText(content);
        dialog.setRightText(rightText);
        dialog.setLeftText(leftText);
        dialog.setRightTextColor(getResources().getColor(R.color.common_brand_red));
        dialog.setRightClickListener(this::onLogoutConfirmed);
        dialog.show();
    }

    @Override
    public void onClearCacheResult(Boolean success) {
        hideLoading();
        if (success) {
            // Only the stored cache size is reset. The other settings, such as the text size, are
            // kept.
            KvStore.putLong3("mmkv_setting_file", "cache_image_size_base", 0L);
            refreshCacheSize();
        }
        ToastUtils2.showToast(success ? "清除缓存成功" : "清除缓存失败");
    }

    @Override
    public void onClearCacheFailed() {
        hideLoading();
        ToastUtils2.showToast("清理失败");
    }

    @Override
    public void onLogoutSuccess() {
        tvLogout.setVisibility(View.GONE);
        SessionManager.logout(this);
        finish();
    }

    @Override
    public void showToast(int id) {
        ToastUtils2.showToast(getResources().getString(id));
    }

    @Override
    public void showToast(String message) {
        ToastUtils2.showToast(message);
    }

    @Override
    protected SettingPresenter createPresenter() {
        presenter = new SettingPresenter(new SettingModel(), this);
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after initView, so it covers the whole
        // setup. ButterKnife.bind must follow setContentView and come before initView, which reads
        // the bound views.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);

        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @OnClick(R.id.tv_logout)
    void onLogoutClick() {
        showLogoutDialog();
        new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("click_exit_account")
                .track();
    }

    @OnClick({R.id.rl_about_us, R.id.rl_privacy_statement, R.id.rl_disclaimer, R.id.rl_account_setting, R.id.rl_privacy_explain,
            R.id.rl_set_text_size, R.id.rl_clear_cache})
    public void setTextSize(View view) {
        switch (view.getId()) {
            case R.id.rl_about_us://关于我们
                startActivity(WebViewIntentHelper.aboutUsIntent(this));
                new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                        .withElementContent("click_about_us")
                        .track();
                break;
            case R.id.rl_privacy_statement://隐私声明
                startActivity(WebViewIntentHelper.privacyStatementIntent(this));
                new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                        .withElementContent("click_privacy_statement")
                        .track();
                break;
            case R.id.rl_disclaimer://免责声明
                startActivity(WebViewIntentHelper.disclaimerIntent(this));
                new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                        .withElementContent("click_mine_statement")
                        .track();
                break;
            case R.id.rl_account_setting://账号设置
                AccountSettingActivity.Companion.start(this);
                break;
            case R.id.rl_privacy_explain://隐私说明
                PermissionChecker.launchAppDetailsSettings(this);
                break;
            case R.id.rl_set_text_size://设置文字大小
                // The dismiss callback leads to onDismiss, which reads the stored index again, so
                // a size picked in the dialog appears in the label.
                TextSizeDialog textSizeDialog = new TextSizeDialog();
                textSizeDialog.showCenter(this);
                textSizeDialog.setDismissCallback(this);
                new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                        .withElementContent("click_font_set")
                        .withParam("source", "mine")
                        .track();
                break;
            case R.id.rl_clear_cache://清除缓存
                // The analytics event is sent even when onClearCacheClick returns early because
                // there is nothing to clear.
                onClearCacheClick();
                new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                        .withElementContent("click_clear_cache")
                        .track();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss() {
        refreshTextSize();
    }

    public void onClickCompleteSettingText(View view) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
