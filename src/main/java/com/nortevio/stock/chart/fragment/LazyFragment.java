/*
 * Tracks whether the page is shown to the user and calls onUserVisible or onUserInvisible only
 * when that changes. Resume, pause, hidden changes and pager hints all go through
 * dispatchUserVisible, which compares with the last state, so a repeated signal does not fire
 * twice.
 */
package com.nortevio.stock.chart.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Tells subclasses when the page becomes visible to the user and when it stops being visible:
 * resumed, not hidden and, inside a pager, the current page.
 */
public class LazyFragment extends Fragment {
    private boolean viewCreated;
    private boolean userVisible;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint that arrives before the view exists or while the fragment is not resumed is left
        // to onResume, which reads the hint again.
        if (viewCreated && isResumed()) {
            dispatchUserVisible(isVisibleToUser && !isHidden());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (viewCreated && isResumed()) {
            dispatchUserVisible(!hidden && getUserVisibleHint());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && !isHidden()) {
            dispatchUserVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause always reports invisible; if the page was not visible, the comparison in
        // dispatchUserVisible turns this into no call.
        dispatchUserVisible(false);
    }

    private void dispatchUserVisible(boolean visible) {
        if (visible == userVisible) {
            return;
        }
        userVisible = visible;
        if (visible) {
            onUserVisible();
        } else {
            onUserInvisible();
        }
    }

    protected void onUserVisible() {
    }

    protected void onUserInvisible() {
    }
}
