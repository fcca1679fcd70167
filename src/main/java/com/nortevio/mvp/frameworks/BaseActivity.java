/*
 * Base activity that ties together a title bar, a presenter and the current fragment. Each
 * setContentView overload calls initialize, which binds the title's clicks to onLeftAction and
 * onRightAction, runs the subclass's onInit and then asks createPresenter for the presenter. Key
 * and touch events are first offered to the current BaseFragment, which may consume them. A
 * back-stack listener keeps the last seen stack size in stackSize, which is saved and restored
 * with instance state, so the top fragment can be told whether it surfaced by a pop. The back key
 * and the left title action both go through a BackNavigator, and onStop shows a toast once the
 * whole app has left the foreground.
 */
package com.nortevio.mvp.frameworks;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.nortevio.mvp.frameworks.presenter.PresenterContract;
import com.quarinex.appframework.BackNavigator;
import com.quarinex.appframework.FragmentUtils;
import com.nortevio.support.core.utils.AppUtils;
import com.quarinex.appframework.widgets.YtxTitle;

public abstract class BaseActivity<T extends PresenterContract> extends AppCompatActivity implements BackNavigator.BackHandler {
    /**
     * Built with this activity as its BackHandler; the back key and the default left title action
     * both call its goBack.
     */
    private BackNavigator backHandler = new BackNavigator(this);
    protected YtxTitle title;
    protected T presenter;
    // 用于唤醒activity的时候，恢复堆栈大小。注意，必须onSaveInstanceState，否则在某些情况下，会出现堆栈大小为0
    private int stackSize;
    // 应用切到后台是否需要提示用户，默认显示
    private boolean toastOnBackground = true;

    /**
     * Subclass hook run after the title is bound and before createPresenter, so it can use title
     * but not a presenter from this round of initialization.
     */
    protected abstract void onInit();

    /**
     * 应用切到后台，提示用户
     *
     * @param message 提示内容
     */
    private void showToast(String message) {
        Toast toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 初始化，于setContentView之后调用
     */
    private void initialize() {
        // Order matters: the title is bound first so onInit can use the title field, and the
        // presenter is created last.
        bindTitle();
        onInit();
        presenter = createPresenter();
    }

    /**
     * 标题左边动作
     */
    protected void onLeftAction() {
        backHandler.goBack();
    }

    /**
     * 标题右边动作
     */
    protected void onRightAction() {

    }

    protected YtxTitle findTitle() {
        // The id is resolved by name in this app's package at runtime, so the title need not be
        // declared in every layout; a missing view or a view that is not a YtxTitle gives null.
        int titleId = getResources().getIdentifier("ytx_title", "id", getPackageName());
        View titleView = findViewById(titleId);
        if (titleView != null && titleView instanceof YtxTitle) {
            return (YtxTitle) titleView;
        } else {
            return null;
        }
    }

    protected void bindTitle() {
        // With no title in the layout, the field stays null and no listener is set, so subclasses
        // must null-check title.
        title = findTitle();
        if (title == null) return;
        title.setOnActionListener(new YtxTitle.OnActionListener() {
            @Override
            public void onLeftClick() {
                onLeftAction();
            }

            @Override
            public void onRightClick() {
                onRightAction();
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A fragment returning true consumes the key, so it never reaches the activity's dispatch,
        // including the back key in onKeyDown.
        BaseFragment current = getCurrentFragment();
        if (current != null && current.handleDispatchKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Any exception from the fragment or from normal touch dispatch is swallowed and the event
        // is reported as not consumed.
        try {
            BaseFragment current = getCurrentFragment();
            if (current != null && current.handleDispatchTouchEvent(event)) {
                return true;
            }
            return super.dispatchTouchEvent(event);
        } catch (Exception e) {
            return false;
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // stackSize is only updated while the top fragment is a BaseFragment; otherwise
                // the old count stays for the next comparison.
                BaseFragment top = getCurrentFragment();
                if (top == null) {
                    return;
                }
                int size = getSupportFragmentManager().getBackStackEntryCount();
                // A shrinking stack means a pop: going from 3 entries to 2 calls onStackTop(true),
                // while going from 2 to 3 calls onStackTop(false).
                top.onStackTop(size < stackSize);
                stackSize = size;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is always consumed here, so super.onKeyDown never receives
            // KEYCODE_BACK.
            backHandler.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the count saved below so that, after recreation, the first back-stack change
        // compares against the real size; getInt yields 0 if the key is absent.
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
        //切换到后台，提示用户
        if (!AppUtils.isAppInForeground(getApplicationContext()) && toastOnBackground) {
            showToast("温馨提示：App已经切换到后台。");
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // initialize runs after the view is in place so that findTitle can find the title view.
        initialize();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initialize();
    }

    protected BaseFragment getCurrentFragment() {
        // Null when there is no current fragment or it is not a BaseFragment; callers then fall
        // back to the activity's default handling.
        Fragment current = FragmentUtils.findCurrentFragment(getSupportFragmentManager());
        if (current instanceof BaseFragment) {
            return (BaseFragment) current;
        }
        return null;
    }

    @Override
    public boolean isBackHandled() {
        // Always reports to the BackHandler interface that this activity has not handled the back
        // event itself.
        return false;
    }

    protected <V extends View> V findView(int id) {
        // Unchecked cast: if the view is not of type V, the ClassCastException surfaces at the
        // caller's assignment.
        return (V) findViewById(id);
    }

    /** Hides the soft keyboard of the focused view, if any. */
    protected void hideSoftKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public T createPresenter() {
        // Default gives no presenter; subclasses override it, and it runs again on every
        // setContentView call.
        return null;

    }
}
