/*
 * Passes a model and a view to the library's ActivityPresenter and adds no behaviour of its own.
 */
package com.soltetec.newstar.provider.framework;

import com.nortevio.mvp.framework.model.BaseModel;
import com.nortevio.mvp.framework.presenter.ActivityPresenter;
import com.nortevio.mvp.framework.presenter2.BaseView;

public class NBPresenter<M extends BaseModel, V extends BaseView> extends ActivityPresenter<M, V> {

    public NBPresenter(M m, V v) {
        super(m, v);
    }
}
