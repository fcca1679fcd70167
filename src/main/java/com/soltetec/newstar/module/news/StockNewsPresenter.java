/*
 * Fetches a stock's news list from the news API, adding the user's business type when it is known
 * and turning a null response into an empty list. Results are delivered on the Android main
 * thread.
 */
package com.soltetec.newstar.module.news;

import com.soltetec.newstar.module.user.UserHelper;
import com.sina.ggt.httpprovider.HttpApiFactory;
import com.sina.ggt.httpprovider.data.StockNews;

import java.util.Collections;
import java.util.List;

public class StockNewsPresenter extends BaseStockNewsPresenter {

    @Override
    public rx.Observable<List<StockNews>> loadNewsList(String symbol, long nextCursor) {
        String bussinessType = null;
        // Business type stays null unless the user is logged in and has an attachment; login is
        // checked first, so getUser is read only after it holds.
        if (UserHelper.getInstance().isLogin() && UserHelper.getInstance().getUser().attachment != null) {
            bussinessType = UserHelper.getInstance().getUser().attachment.businessType;
        }
        // A cursor of 0 or less is sent as null: 0 or -1 send null, while 25 is sent as is.
        return HttpApiFactory.getNewStockApi().getSubjectsNewsList(
                symbol, "com.sina.ggt", 1, 20, null,
                nextCursor > 0 ? nextCursor : null, bussinessType)
                .<List<StockNews>>map(result -> {
                    // A null response yields an empty list instead of an error, so subscribers
                    // always receive a list.
                    if (result == null) {
                        return Collections.emptyList();
                    } else {
                        return (List) result.data;
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }
}
