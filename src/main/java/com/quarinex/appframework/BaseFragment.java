/*
 * Base fragment that binds the title bar's buttons once its view exists and creates its presenter
 * in onCreate after initFragment. It forwards hide/show and visibility-hint changes to the
 * presenter as pause and resume. BaseActivity calls its key, touch and onStackTop hooks; the
 * defaults here consume nothing. Resume, view creation, hide and visibility changes are also
 * reported to the SensorsData auto-track helper.
 */
package com.quarinex.appframework;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.nortevio.mvp.framework.presenter2.BaseView;
import com.quarinex.appframework.widgets.YtxTitle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 基础Fragment
 */
public abstract class BaseFragment<T extends com.nortevio.mvp.framework.presenter.FragmentPresenter> extends Fragment implements BaseView {

    protected T presenter;

    public boolean handleBack() {
        // The default back pops the host activity's fragment stack, or finishes the activity,
        // through BackNavigator, and always reports the event as handled.
        BackNavigator.popBackStackOrFinish(getActivity());
        return true;
    }

    protected void onTitleBack() {
        handleBack();
    }

    protected YtxTitle findTitle(View view) {
        // Resolves "ytx_title" by name in the activity's package, but searches only inside this
        // fragment's view.
        View ytxView = view.findViewById(this.getResources().getIdentifier("ytx_title", "id", getActivity().getPackageName()));
        if (ytxView != null
                && ytxView instanceof YtxTitle) {
            return (YtxTitle) ytxView;
        }

        return null;
    }

    public void bindTitle(View view) {
        YtxTitle title = findTitle(view);
        if (title == null) {
            return;
        }
        title.setOnActionListener(new YtxTitle.OnActionListener() {
            @Override
            public void onLeftClick() {
                BaseFragment.this.onTitleBack();
            }

            @Override
            public void onRightClick() {
                BaseFragment.this.onTitleAction();
            }
        });
    }

    protected void onTitleAction() {
    }

    /**
     * Returning true here makes BaseActivity consume the key event before its own dispatch.
     */
    public boolean handleDispatchKeyEvent(KeyEvent event) {
        return false;
    }

    public boolean handleDispatchTouchEvent(MotionEvent event) {
        return false;
    }

    /**
     * isTopNow is true when this fragment became top because the back stack shrank, and false
     * after it grew.
     */
    public void onStackTop(boolean isTopNow) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initFragment runs before createPresenter, so subclass setup with the saved state is done
        // before the presenter is built.
        initFragment(savedInstanceState);
        presenter = createPresenter();
    }

    protected void initFragment(Bundle savedInstanceState) {
    }

    public T createPresenter() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Skips forwarding when the fragment is detached or has no presenter; hiding pauses the
        // presenter and showing resumes it.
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
        // The title is bound here because this fragment's view hierarchy first exists at this
        // point.
        bindTitle(view);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Mirrors onHiddenChanged: becoming visible resumes the presenter and becoming invisible
        // pauses it, only while the fragment is added.
        if (this.isAdded() && presenter != null) {
            if (isVisibleToUser) {
                presenter.onResume();
            } else {
                presenter.onPause();
            }
        }
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
