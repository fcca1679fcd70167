/*
 * Wraps the user API's logout call, passing the token and the app timeout and returning the
 * response as an Rx Observable.
 */
package com.soltetec.newstar.module.me.setting;

import com.nortevio.mvp.framework.model.ModelHelper;
import com.soltetec.newstar.support.utils.AppInfoUtils;
import com.sina.ggt.httpprovider.HttpApiFactory;
import com.sina.ggt.httpprovider.data.Result;

public class SettingModel extends ModelHelper {

    public rx.Observable<Result> requestLogout(String token) {
        return HttpApiFactory.getGGTUserInfoApi().logout(token, AppInfoUtils.getTimeout());
    }
}
