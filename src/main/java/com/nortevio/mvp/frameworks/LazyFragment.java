package com.nortevio.mvp.frameworks;

import com.nortevio.mvp.frameworks.presenter.AbstractPresenter;

/**
 * Fragment that loads lazily: onFirstUserVisible the first time the page is really shown
 * (resumed, not hidden, visible hint set), onUserVisible and onUserInvisible on each change, the
 * first included.
 * A BasePresenter is activated while the page is seen and deactivated when it leaves sight.
 */
public abstract class LazyFragment<T extends AbstractPresenter> extends BaseFragment<T> {

    private boolean userVisible;
    private boolean firstVisible = true;
    private boolean firstInvisible = true;

    protected void onFirstUserVisible() {
        if (presenter != null) {
            presenter.onFirstUserVisible();
        }
    }

    protected void onUserVisible() {
    }

    protected void onUserInvisible() {
    }

    /** Runs once, the first time the fragment leaves the user's sight, before onUserInvisible. */
    protected void onFirstUserInvisible() {
    }

    public boolean isUserVisible() {
        return userVisible;
    }

    private void updateUserVisible() {
        boolean visible = isResumed() && !isHidden() && getUserVisibleHint() && getView() != null;
        if (visible == userVisible) {
            return;
        }
        userVisible = visible;
        if (presenter instanceof BasePresenter) {
            if (visible) {
                ((BasePresenter<?, ?>) presenter).activate();
            } else {
                ((BasePresenter<?, ?>) presenter).deactivate();
            }
        }
        if (visible) {
            if (firstVisible) {
                firstVisible = false;
                onFirstUserVisible();
            }
            onUserVisible();
        } else {
            if (firstInvisible) {
                firstInvisible = false;
                onFirstUserInvisible();
            }
            onUserInvisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateUserVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        updateUserVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateUserVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateUserVisible();
    }
}
