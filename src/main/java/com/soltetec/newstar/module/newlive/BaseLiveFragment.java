/*
 * A fragment base, generic over its presenter type, that adds a login() helper starting the
 * free-login flow from the host activity tagged "other".
 */
package com.soltetec.newstar.module.newlive;

import com.nortevio.appframework.BasePresenter;
import com.nortevio.appframework.LazyFragment;
import com.soltetec.newstar.freeLoginSdk.login.FreeLoginHelper;

public class BaseLiveFragment<T extends BasePresenter>  extends LazyFragment<T>{

    protected void login() {
        FreeLoginHelper.getInstance().startLoginFrom(getActivity(), "other");
    }
}
