package com.nortevio.appframework;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.nortevio.appframework.dialog.ConfirmDialog;
import com.nortevio.mvp.framework.presenter.FragmentPresenter;
import com.nortevio.mvp.framework.presenter2.BaseView;

/**
 * 基础Fragment: creates its presenter in onCreate (unless one was bound to it before) and lets the
 * presenter follow whether the page is shown. The host {@link BaseActivity} passes key and touch events and back-stack changes.
 */
public abstract class BaseFragment<T extends FragmentPresenter> extends Fragment implements BaseView {

    protected T presenter;

    public T createPresenter() {
        return null;
    }

    protected void initFragment(Bundle savedInstanceState) {
    }

    /**
     * @return the layout this page inflates; 0 when it builds its view in onCreateView itself
     */
    protected int getLayoutResource() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layout = getLayoutResource();
        if (layout != 0) {
            return inflater.inflate(layout, container, false);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Colours the status bar of the host activity; does nothing while the fragment is detached.
     */
    protected void setStatusBarColor(int color) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity<?>) getActivity()).setStatusBarColor(color);
        } else if (getActivity() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().setStatusBarColor(color);
        }
    }

    /**
     * Pops this page when the back stack has more than one entry, otherwise finishes the activity.
     */
    public boolean handleBack() {
        if (getActivity() == null) {
            return false;
        }
        if (getFragmentManager() != null && getFragmentManager().getBackStackEntryCount() > 1) {
            getFragmentManager().popBackStack();
        } else {
            ActivityBackDelegate.finishActivity(getActivity());
        }
        return true;
    }

    public boolean handleDispatchKeyEvent(KeyEvent event) {
        return false;
    }

    public boolean handleDispatchTouchEvent(MotionEvent event) {
        return false;
    }

    /**
     * The host activity calls this on back-stack changes, passing true only when the stack shrank.
     */
    public void onStackTop(boolean isTopNow) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFragment(savedInstanceState);
        if (presenter == null) {
            presenter = createPresenter();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isAdded() && presenter != null) {
            if (hidden) {
                presenter.onPause();
            } else {
                presenter.onResume();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isAdded() && presenter != null) {
            if (isVisibleToUser) {
                presenter.onResume();
            } else {
                presenter.onPause();
            }
        }
    }

    /** A confirm dialog on this fragment's activity; the caller sets its texts and listener and shows it. */
    protected ConfirmDialog createConfirmDialog() {
        return new ConfirmDialog(getActivity());
    }
}
