package com.nortevio.mvp.frameworks.presenter;

import com.nortevio.mvp.frameworks.model.MvpModel;
import com.nortevio.mvp.frameworks.view.MvpView;

/**
 * Presenter holding its model and view; attached while it has a view.
 */
public abstract class AbstractPresenter<M extends MvpModel, V extends MvpView> implements PresenterContract {

    protected M model;
    protected V view;

    public AbstractPresenter(M model, V view) {
        this.model = model;
        this.view = view;
    }

    public boolean isAttached() {
        return view != null;
    }

    public void detachView() {
        view = null;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }
}
