package com.nortevio.appframework;

import com.nortevio.mvp.framework.model.BaseModel;
import com.nortevio.mvp.framework.presenter.FragmentPresenter;
import com.nortevio.mvp.framework.presenter2.BaseView;

/**
 * Presenter of the app framework's pages: follows the lifecycle of the Fragment it presents
 * (when the view is a Fragment) and drops its subscriptions when that view is destroyed.
 */
public class BasePresenter<M extends BaseModel, V extends BaseView> extends FragmentPresenter<M, V> {

    public BasePresenter(M model, V view) {
        super(model, view);
    }

    public BasePresenter(V view) {
        super(view);
    }
}
