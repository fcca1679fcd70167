/*
 * Base for FragmentActivity screens that ties presenter creation, an optional status bar config,
 * title bar binding, back handling, fragment helpers and EventBus registration to the lifecycle.
 * onCreate seeds a cached login flag, may build a per-class ActivityDelegate by reflection, and
 * creates the presenter; later lifecycle callbacks are forwarded to that delegate when it exists.
 * The hardware back key and the title bar's left icon both go through handleBackPress to the
 * ActivityBackDelegate, which calls back into onHandleBack. Key and touch events reach the top
 * BaseFragment before normal dispatch, and titleBar is bound only through the overridden
 * setContentView calls.
 */
package com.nortevio.appframework;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.nortevio.appframework.event.LoginEvent;
import com.nortevio.appframework.widget.TitleBar;
import com.nortevio.mvp.framework.presenter.ActivityPresenter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.reflect.Constructor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity<T extends ActivityPresenter> extends FragmentActivity implements ActivityBackDelegate.HandleBackListener {
    /**
     * Last login state seen; compared against AppEnvironment so onLoggedIn or onLoggedOut runs
     * only when the state changes.
     */
    private boolean loggedIn;
    protected T presenter;
    private boolean destroyed;
    private boolean stopped;
    private boolean resumed;
    /**
     * Back-stack entry count at the last change, saved across recreation, used to tell a pop from
     * a push.
     */
    private int stackSize;
    /**
     * Null unless shouldInitStatusBar() returned true during onCreate.
     */
    private StatusBarConfig statusBar;
    /**
     * Null until bindTitleBar finds a TitleBar with id title_bar in the content view.
     */
    protected TitleBar titleBar;
    /**
     * Built with this activity as its HandleBackListener, which lets it call onHandleBack.
     */
    private ActivityBackDelegate backHandler = new ActivityBackDelegate(this);
    /**
     * Optional per-class hook; stays null when no class is registered or construction fails, and
     * every forward checks for null.
     */
    private ActivityDelegate delegate;

    private void syncLoginState() {
        // Example: seeded true in onCreate, then the user logs out while this screen is paused;
        // the next onResume sees false, updates the cache and calls onLoggedOut once, and a later
        // resume with no change calls nothing.
        if (loggedIn != AppEnvironment.getInstance().isLoggedIn()) {
            loggedIn = AppEnvironment.getInstance().isLoggedIn();
            if (loggedIn) {
                // Login
                onLoggedIn();
            } else {
                // Logout
                onLoggedOut();
            }
        }
    }

    private BaseFragment getCurrentBaseFragment() {
        // Gives null when the top fragment is not a BaseFragment, so key and touch dispatch fall
        // through to the activity.
        Fragment fragment = FragmentUtils.getTopFragment(getSupportFragmentManager());
        if (fragment instanceof BaseFragment) {
            return (BaseFragment) fragment;
        }
        return null;
    }

    /**
     * 是否请求浸透式状态栏;默认不启用；
     *
     * @return 是否启用浸透式状态栏
     */
    protected boolean shouldInitStatusBar() {
        return false;
    }

    /**
     * 根据 {@link #shouldInitStatusBar()} 是否返回true来决定
     * 是否创建 {@link BaseActivity#statusBar}
     */
    private void initStatusBarIfEnabled() {
        if (shouldInitStatusBar()) {
            statusBar = createStatusBarConfig();
        }
    }

    /**
     * 哪些页面需要拦截返回键
     *
     * @return 是否拦截返回按钮
     */
    protected boolean interceptBackPress() {
        return false;
    }

    /**
     * 设置TitleBar左边图标的监听器
     */
    private void setupTitleBarListener() {
        if (titleBar != null) {
            titleBar.setLeftIconAction(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    handleBackPress();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    private void initDelegate() {
        // The lookup key is getClassName(), so a subclass that overrides it changes which delegate
        // class is found.
        Class delegateClass = AppEnvironment.getInstance().getDelegateClass(getClassName());
        if (delegateClass != null) {
            try {
                // The delegate class must declare a constructor taking exactly BaseActivity; any
                // failure, including a failed cast, is printed and leaves delegate null.
                Constructor constructor = delegateClass.getDeclaredConstructor(BaseActivity.class);
                constructor.setAccessible(true);
                delegate = (ActivityDelegate) constructor.newInstance(this);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置控制标题栏背景颜色；
     *
     * @param color 背景颜色
     */
    public void setTitleBarColor(int color) {
        if (titleBar != null) {
            titleBar.setBgColor(color);
        }
    }

    /**
     * 返回activity是否在显示前台
     *
     * @return 是否在显示前台
     */
    public final boolean isActivityResumed() {
        return resumed;
    }

    /**
     * 返回当前的类名
     *
     * @return 当前类名
     */
    protected String getClassName() {
        return getClass().getName();
    }

    /**
     * 创建浸透式状态栏配置类，
     * 如果想改变初始化状态栏的颜色等，可以重写此方法，把修改后的值赋给返回的 {@link StatusBarConfig} 对象
     *
     * @return 返回状态栏配置
     */
    protected StatusBarConfig createStatusBarConfig() {
        // Light mode comes from isLightStatusBar(); enabling the config here is what makes
        // setStatusBarColor route colours through it.
        StatusBarConfig statusBarConfig = new StatusBarConfig(this, isLightStatusBar());
        statusBarConfig.setEnabled(true);
        statusBarConfig.setColor(getResources().getColor(R.color.colorPrimaryDark));
        return statusBarConfig;
    }

    /**
     * 设置是否需要浅色模式状态栏，
     * 在 {@link BaseActivity#createStatusBarConfig()} 中传给状态栏配置
     *
     * @return 是否为浅色模式
     */
    protected boolean isLightStatusBar() { return false; }

    /**
     * 设置状态栏背景色，子类可覆盖此方法
     *
     * @param color the color be set
     */
    protected void setStatusBarColor(int color) {
        // With an enabled config the colour goes through it; otherwise the window is coloured
        // directly on API 21 and up, and nothing happens below that.
        if (statusBar != null && statusBar.isEnabled()) {
            statusBar.setColor(color);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(color);
        }
    }

    /**
     * 处理返回操作，交给 {@link ActivityBackDelegate} 处理
     */
    public void handleBackPress() {
        // Shared entry for the hardware back key and the title bar's left icon.
        backHandler.dispatchBack();
    }

    protected final void addFragment(BaseFragment fragment) {
        FragmentUtils.addFragment(getSupportFragmentManager(), fragment, true);
    }

    protected final void addFragmentWithFlag(BaseFragment fragment, boolean addToBackStack) {
        FragmentUtils.addFragment(getSupportFragmentManager(), fragment, addToBackStack);
    }

    protected final void addFragmentWithTag(BaseFragment fragment, String tag) {
        FragmentUtils.addFragmentWithTag(getSupportFragmentManager(), fragment, tag, true);
    }

    protected final void addFragmentWithTagAndFlag(BaseFragment fragment, String tag, boolean addToBackStack) {
        FragmentUtils.addFragmentWithTagAndFlag(getSupportFragmentManager(), fragment, tag, true, addToBackStack);
    }

    protected final void showFragment(Fragment fragment) {
        // This overload never adds the transaction to the back stack.
        FragmentUtils.showFragment(getSupportFragmentManager(), fragment, false);
    }

    protected final void showFragment(Fragment fragment, boolean addToBackStack) {
        FragmentUtils.showFragment(getSupportFragmentManager(), fragment, addToBackStack);
    }

    protected final void replaceFragment(Fragment fragment, boolean addToBackStack) {
        FragmentUtils.replaceFragment(getSupportFragmentManager(), fragment, null, addToBackStack);
    }

    protected final void replaceFragment(Fragment fragment, String tag) {
        // The tagged replace never adds to the back stack; the other overload passes a null tag
        // instead.
        FragmentUtils.replaceFragment(getSupportFragmentManager(), fragment, tag, false);
    }

    protected void hideKeyboard() {
        // Does nothing when no view has focus, since the window token comes from the focused view.
        if (getCurrentFocus() != null)
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 绑定titleBar;
     */
    protected void bindTitleBar() {
        // Must run after the content is set because the view is looked up in it; a view with that
        // id but of another type is ignored.
        View titleBarView = findViewById(R.id.title_bar);
        if (titleBarView instanceof TitleBar) {
            titleBar = (TitleBar) titleBarView;
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        BaseFragment fragment = getCurrentBaseFragment();
        // The top BaseFragment sees the key first; when it returns true the activity's normal
        // dispatch is skipped.
        if (fragment != null && fragment.handleDispatchKeyEvent(event)) {
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        BaseFragment fragment = getCurrentBaseFragment();
        // Same first-refusal rule as dispatchKeyEvent, applied to touch events.
        if (fragment != null && fragment.handleDispatchTouchEvent(ev)) {
            return true;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * Default return value is {@link AppEnvironment#isEventBusEnabled()}.
     */
    protected boolean isEventBusEnabled() {
        return AppEnvironment.getInstance().isEventBusEnabled();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Seeded here so the first onResume calls no login callback unless the state changed in
        // between.
        loggedIn = AppEnvironment.getInstance().isLoggedIn();
        // The delegate is built before the presenter and the back-stack listener, yet receives
        // onCreate last, after all setup is done.
        initDelegate();
        destroyed = false;
        initStatusBarIfEnabled();
        presenter = createPresenter();
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                BaseFragment fragment = getCurrentBaseFragment();
                if (fragment == null) {
                    return;
                }
                int size = getSupportFragmentManager().getBackStackEntryCount();
                // Passes true only when the entry count dropped: 3 to 2 passes true, 2 to 3 passes
                // false; stackSize starts at 0, so the first push passes false.
                fragment.onStackTop(size < stackSize);
                stackSize = size;
            }
        });
        if (delegate != null) {
            delegate.onCreate(savedInstanceState);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        if (delegate != null) {
            delegate.onDestroy();
        }
    }

    @Override
    public boolean onHandleBack() {
        // Reports the back event handled only when interceptBackPress() is true, after asking
        // backHandler for its default handling.
        if (interceptBackPress()) {
            backHandler.handleDefaultBack(this);
            return true;
        }
        return false;
    }

    /**
     * 处理手机物理键
     *
     * @param keyCode 键码
     * @param event   按键事件
     * @return 是否消耗掉此次物理键点击事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here and routed through handleBackPress without calling
        // super for it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 登录/登出事件回调，由EventBus分发
     *
     * @param event EventBus发送事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        if (isActivityResumed()) {
            throw null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        // The finally block makes sure the application's visibility listener hears about the pause
        // even if delegate.onPause throws; the exception then still propagates and the EventBus
        // unregister below is skipped.
        try {
            if (delegate != null) {
                delegate.onPause();
            }
        } finally {
            Application app = getApplication();
            if (app != null && app instanceof ActivityVisibilityListener) {
                ActivityVisibilityListener listener = (ActivityVisibilityListener) app;
                listener.onActivityPaused(this);
            }
        }

        if (isEventBusEnabled()) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getInt yields 0 when the key is absent.
        stackSize = savedInstanceState.getInt("stackSize");
        if (delegate != null) {
            delegate.onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The application is told of the resume before resumed is set and before the delegate and
        // login sync run.
        Application app = getApplication();
        if (app != null && app instanceof ActivityVisibilityListener) {
            ActivityVisibilityListener listener = (ActivityVisibilityListener) app;
            listener.onActivityResumed(this);
        }

        resumed = true;

        if (delegate != null) {
            delegate.onResume();
        }
        syncLoginState();

        // Checked first because EventBus rejects registering the same subscriber twice.
        if (isEventBusEnabled() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so the first back-stack change after recreation still compares against the count
        // from before it.
        outState.putInt("stackSize", stackSize);
        if (delegate != null) {
            delegate.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        stopped = false;
        if (delegate != null) {
            delegate.onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
        if (delegate != null) {
            delegate.onStop();
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Title bar binding and its back listener depend on the freshly set content, so they run
        // after super.
        super.setContentView(layoutResID);
        bindTitleBar();
        setupTitleBarListener();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        bindTitleBar();
        setupTitleBarListener();
    }

    protected T createPresenter() {
        // No presenter by default; subclasses override this, and it runs once during onCreate.
        return null;
    }

    /**
     * Do thing when user login success.
     */
    protected void onLoggedIn() {

    }

    /**
     * Do thing when user logout success.
     */
    protected void onLoggedOut() {

    }
}
