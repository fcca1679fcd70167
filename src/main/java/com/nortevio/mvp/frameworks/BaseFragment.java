/*
 * Base fragment that creates its presenter in onCreate after initData, binds the ytx_title view in
 * onViewCreated, and turns visibility changes into presenter pause and resume calls. The hosting
 * BaseActivity calls handleDispatchKeyEvent, handleDispatchTouchEvent and onStackTop, which by
 * default consume nothing and do nothing. The presenter's onDestroy runs when the fragment is
 * destroyed. Sensors Data helper calls report the hidden, resume, view-created and user-visible
 * events.
 */
package com.nortevio.mvp.frameworks;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.nortevio.mvp.frameworks.presenter.AbstractPresenter;
import com.nortevio.mvp.frameworks.view.MvpView;
import com.quarinex.appframework.BackNavigator;
import com.quarinex.appframework.widgets.YtxTitle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * businessFragment基类
 *
 * @param <T> presenter类型
 */

public abstract class BaseFragment<T extends AbstractPresenter> extends Fragment implements MvpView {
    /**
     * Stays null unless createPresenter is overridden, so each presenter call below checks for
     * null first.
     */
    protected T presenter;

    public boolean handleDispatchKeyEvent(KeyEvent event) {
        return false;
    }

    public boolean handleDispatchTouchEvent(MotionEvent event) {
        return false;
    }

    public boolean handleBackPress() {
        // Always returns true, so the back press counts as handled whether the stack was popped or
        // the activity finished.
        BackNavigator.popBackStackOrFinish(getActivity());
        return true;
    }

    /**
     * Called by BaseActivity's back-stack listener while this fragment is on top; isPop is true
     * when the stack shrank.
     */
    public void onStackTop(boolean isPop) {

    }

    /**
     * 标题左边动作
     */
    protected void onLeftAction() {
        handleBackPress();
    }

    /**
     * 标题右边动作
     */
    protected void onRightAction() {

    }

    protected YtxTitle findTitle(View view) {
        // Uses the host activity's package, so this needs the fragment attached; getActivity() is
        // null otherwise and the call throws.
        int titleId = getResources().getIdentifier("ytx_title", "id", getActivity().getPackageName());
        View titleView = view.findViewById(titleId);
        if (titleView != null && titleView instanceof YtxTitle) {
            return (YtxTitle) titleView;
        } else {
            return null;
        }
    }

    public void bindTitle(View view) {
        YtxTitle title = findTitle(view);
        // With no title in the view, no listener is set and the left and right actions cannot fire
        // from a title.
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
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs before createPresenter, so presenter creation can use fields restored from
        // saved state.
        initData(savedInstanceState);
        presenter = createPresenter();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding pauses the presenter and showing resumes it; the isAdded check skips calls on a
        // fragment that is not attached.
        if (isAdded() && presenter != null) {
            if (hidden) {
                presenter.onPause();
            } else {
                presenter.onResume();
            }
        }
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindTitle(view);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before onCreate, while presenter is still null, which the null
        // check covers.
        if (isAdded() && presenter != null) {
            if (isVisibleToUser) {
                presenter.onResume();
            } else {
                presenter.onPause();
            }
        }
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * 初始化数据操作，@see#onCreate(Bundle savedInstanceState)
     *
     * @param savedInstanceState 保存的状态
     */
    protected void initData(@Nullable Bundle savedInstanceState) {

    }

    /**
     * 创建相应的presenter
     */

    public T createPresenter() {
        // Default gives no presenter, so the lifecycle calls above do nothing.
        return null;
    }
}
