/*
 * Presenter base for fragments that passes null to the parent constructor and keeps a visibility
 * flag set by markHidden and markVisible; onShow and onHide are empty hooks for subclasses to
 * override.
 */
package com.quarinex.appframework;

import com.nortevio.mvp.framework.model.BaseModel;
import com.nortevio.mvp.framework.presenter2.BaseView;

public abstract class FragmentPresenter<M extends BaseModel, V extends BaseView> extends
        com.nortevio.mvp.framework.presenter.FragmentPresenter<M, V> {

    private boolean visible;

    public void onShow() {
    }

    public void onHide() {
    }

    /**
     * 标记为界面隐藏
     */
    public void markHidden() {
        this.visible = false;
    }

    /**
     * 标记为可见
     */
    public void markVisible() {
        this.visible = true;
    }

    protected FragmentPresenter() {
        super(null);
    }
}
