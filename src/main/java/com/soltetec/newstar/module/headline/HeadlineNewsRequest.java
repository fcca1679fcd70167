/*
 * Builds the headline news-list request. It reads the login state, business type, token and user
 * type from the user singleton. It passes them, with the caller's paging arguments and the app
 * version, to the news API, and delivers the result on the Android main thread.
 */
package com.soltetec.newstar.module.headline;

import android.content.Context;

import com.nortevio.mvp.framework.model.ModelHelper;
import com.soltetec.newstar.module.user.UserHelper;
import com.soltetec.newstar.support.utils.AppInfoUtils;
import com.sina.ggt.httpprovider.HttpApiFactory;
import com.sina.ggt.httpprovider.data.RecommendInfo;
import com.sina.ggt.httpprovider.data.Result;

import java.util.List;

public class HeadlineNewsRequest extends ModelHelper {

    /**
     * context is not read here. The paging arguments are passed through unchanged, and the two
     * trailing nulls fill the API's last two parameters.
     */
    public rx.Observable<Result<List<RecommendInfo>>> requestNewsList(Context context, String contentSource, String position, Long timeStamp, Integer limit, String newsId, String sourceEnum, int requestType) {
        String bizType = null;
        // bizType stays null unless a user is logged in and that user has an attachment, so guests
        // send null.
        if (UserHelper.getInstance().isLogin() && UserHelper.getInstance().getUser().attachment != null) {
            bizType = UserHelper.getInstance().getUser().attachment.businessType;
        }
        String token = UserHelper.getInstance().getToken();
        int userType = UserHelper.getInstance().getUser().userType;
        // observeOn moves only the delivery of results to the main thread, so subscribers may
        // touch views; no subscribeOn is set here.
        return HttpApiFactory.getNewStockApi().getNewsList(contentSource , position , AppInfoUtils.getAppVersion( ) , userType , timeStamp , limit , newsId , requestType , bizType , sourceEnum , token , null,null).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

}
