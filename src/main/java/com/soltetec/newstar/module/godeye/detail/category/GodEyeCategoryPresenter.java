/*
 * Fetches the category list for one stock from the risk API and delivers it to the view on the
 * Android main thread.
 */
package com.soltetec.newstar.module.godeye.detail.category;

import com.nortevio.mvp.framework.model.BaseModel;
import com.nortevio.mvp.framework.presenter.ActivityPresenter;
import com.soltetec.newstar.provider.framework.NBApiException;
import com.soltetec.newstar.provider.framework.ResultSubscriber;
import com.sina.ggt.httpprovider.HttpApiFactory;
import com.sina.ggt.httpprovider.data.godeye.GodEyeCategoryListResult;

import rx.android.schedulers.AndroidSchedulers;

public class GodEyeCategoryPresenter extends ActivityPresenter<BaseModel, GodEyeCategoryView> {

    public GodEyeCategoryPresenter(BaseModel model, GodEyeCategoryView view) {
        super(model, view);
    }

    /**
     * category must be non-null. Its categoryCode, market and stockCode are passed in that order after the token.
     */
    public void loadCategoryList(String token, GodEyeCatogoryParcel category) {
        // The request uses the parcel's category code, market and stock code. observeOn moves
        // delivery to the main thread, so onNext can touch views.
        HttpApiFactory.getGodEyeApi().getGodEyeCategoryListData(
                token, category.categoryCode, category.market, category.stockCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<GodEyeCategoryListResult>() {

                    @Override
                    public void onApiError(NBApiException e) {
                        // Only delegates to the default subscriber handling; the view is not told
                        // about the error and keeps its current list.
                        super.onApiError(e);
                    }

                    @Override
                    public void onNext(GodEyeCategoryListResult result) {
                        // Passes the result through unchanged, even if it is null or empty;
                        // showCategoryList does the filtering.
                        view.showCategoryList(result);
                    }
                });
    }
}
