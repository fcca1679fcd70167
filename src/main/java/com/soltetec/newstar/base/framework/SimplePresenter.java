/*
 * Activity presenter base that adds no behavior and serves as the presenter bound for
 * NBBaseActivity.
 */
package com.soltetec.newstar.base.framework;

import com.nortevio.mvp.framework.model.BaseModel;
import com.nortevio.mvp.framework.presenter.ActivityPresenter;
import com.nortevio.mvp.framework.presenter2.BaseView;

public class SimplePresenter<M extends BaseModel, V extends BaseView> extends ActivityPresenter<M, V> {
    public SimplePresenter(M model, V view) {
        super(model, view);
    }
}
