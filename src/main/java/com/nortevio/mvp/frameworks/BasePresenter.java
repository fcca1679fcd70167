/*
 * Adds an active flag to AbstractPresenter: activate and deactivate set it, and isActive is true
 * only while the presenter is both attached and flagged. onActive and onInactive are empty hooks
 * that nothing here calls.
 */
package com.nortevio.mvp.frameworks;

import com.nortevio.mvp.frameworks.model.MvpModel;
import com.nortevio.mvp.frameworks.presenter.AbstractPresenter;
import com.nortevio.mvp.frameworks.view.MvpView;

/**
 * 业务层基类
 * 通过activate与deactivate控制是否处于活动状态
 */

public abstract class BasePresenter<M extends MvpModel, V extends MvpView> extends AbstractPresenter<M, V> {
    /**
     * Starts false, so a new presenter is inactive until activate is called.
     */
    private boolean active;
    public BasePresenter(M model, V view) {
        super(model, view);
    }

    public boolean isActive() {
        return isAttached() && active;
    }

    public void deactivate() {
        this.active = false;
    }

    public void activate() {
        this.active = true;
    }

    /**
     * activate and deactivate do not call this hook or onInactive.
     */
    public void onActive() {

    }

    public void onInactive() {

    }
}
