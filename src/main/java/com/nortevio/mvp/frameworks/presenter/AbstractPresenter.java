package com.nortevio.mvp.frameworks.presenter;

import com.nortevio.mvp.frameworks.model.MvpModel;
import com.nortevio.mvp.frameworks.view.MvpView;

/**
 * Presenter holding its model and view; attached while it has a view.
 */
public abstract class AbstractPresenter<M extends MvpModel, V extends MvpView> implements PresenterContract {

    protected M model;
    protected V view;
    private boolean resumed;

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

    public boolean isResumed() {
        return resumed;
    }

    @Override
    public void onResume() {
        resumed = true;
    }

    @Override
    public void onPause() {
        resumed = false;
    }

    /**
     * The page is gone: the presenter lets go of its view.
     */
    /** The view's fragment is seen by the user for the first time (LazyFragment). */
    public void onFirstUserVisible() {
    }

    public void onDestroy() {
        resumed = false;
        detachView();
    }
}
