/*
 * Base activity that wires a title bar, a presenter and back handling into its subclasses. The
 * overrides of setContentView run title lookup, initViews and createPresenter right after the
 * layout is set, so titleView and presenter are only ready after setContentView. Key and touch
 * events go first to the BaseFragment in the container, while back presses and the title's left
 * button go through BackNavigator. A back-stack listener compares entry counts, which are kept
 * across recreation via the saved state, to tell the top fragment whether it was reached by a pop.
 */
package com.quarinex.appframework;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.nortevio.mvp.framework.presenter.ActivityPresenter;
import com.nortevio.support.core.utils.AppUtils;
import com.quarinex.appframework.widgets.YtxTitle;

/**
 * 基础Activity
 */
public abstract class BaseActivity<T extends ActivityPresenter> extends AppCompatActivity implements BackNavigator.BackHandler {

    private BackNavigator navigator = new BackNavigator(this);
    private boolean backgroundToastEnabled = true;

    /**
     * Back-stack entry count at the last change; comparing the new count against it tells a pop,
     * where the count drops, from a push.
     */
    private int stackSize;

    protected YtxTitle titleView;
    protected T presenter;

    private void setupTitleAndPresenter() {
        // The title is resolved before initViews so subclasses can use titleView while building
        // views; the presenter is created last.
        initTitle();
        initViews();
        presenter = createPresenter();
    }

    /**
     * Default gives no presenter; subclasses override this to supply one.
     */
    public T createPresenter() {
        return null;
    }

    protected abstract void initViews();

    protected void onBackClicked() {
        navigator.goBack();
    }

    protected YtxTitle findTitle() {
        // Resolves the id named "ytx_title" in this package at runtime, and casts only when the
        // found view really is a YtxTitle.
        View view = findViewById(this.getResources().getIdentifier("ytx_title", "id", this.getPackageName()));
        if (view != null
                && view instanceof YtxTitle) {
            return (YtxTitle) view;
        }

        return null;
    }

    protected void initTitle() {
        titleView = findTitle();

        // A layout without a title bar is allowed; no listener is attached.
        if (titleView == null) {
            return;
        }

        titleView.setOnActionListener(new YtxTitle.OnActionListener() {
            @Override
            public void onLeftClick() {
                BaseActivity.this.onBackClicked();
            }

            @Override
            public void onRightClick() {
                BaseActivity.this.onTitleAction();
            }
        });
    }

    protected void onTitleAction() {
    }

    protected void startAppService() {
        // Any exception from starting AppService is printed and swallowed, so onCreate continues.
        try {
            startService(new Intent(this, AppService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        BaseFragment fragment = getCurrentFragment();
        // The current fragment gets the event first; returning true consumes it before the
        // activity's normal dispatch.
        if (fragment != null && fragment.handleDispatchKeyEvent(event)) {
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        try {
            BaseFragment fragment = getCurrentFragment();
            if (fragment != null && fragment.handleDispatchTouchEvent(event)) {
                return true;
            }

            return super.dispatchTouchEvent(event);
        } catch (Exception ignored) {
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startAppService();

        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                BaseFragment fragment = getCurrentFragment();
                if (fragment == null) {
                    return;
                }

                int newSize = getSupportFragmentManager().getBackStackEntryCount();
                // If a pop takes the stack from 3 to 2, the now-top fragment gets
                // onStackTop(true); a push from 2 to 3 gives false.
                fragment.onStackTop(newSize < stackSize);
                stackSize = newSize;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed through the navigator and reported as consumed, so the default
        // back handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            navigator.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the count written in onSaveInstanceState, so the first change after recreation
        // compares against the real prior size instead of 0.
        stackSize = savedInstanceState.getInt("stackSize");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("stackSize", stackSize);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // app是否在后台，弹出提示
        if (!AppUtils.isAppInForeground(getApplicationContext()) && backgroundToastEnabled) {
            showToast(getString(R.string.app_is_on_background));
        }
    }

    private void showToast(String content) {
        Toast toast = Toast.makeText(getApplicationContext(), content, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        setupTitleAndPresenter();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        setupTitleAndPresenter();
    }

    protected BaseFragment getCurrentFragment() {
        Fragment fragment = FragmentUtils.findCurrentFragment(getSupportFragmentManager());
        if (fragment instanceof BaseFragment) {
            return (BaseFragment) fragment;
        }

        return null;
    }

    @Override
    public boolean isBackHandled() {
        return false;
    }
}
