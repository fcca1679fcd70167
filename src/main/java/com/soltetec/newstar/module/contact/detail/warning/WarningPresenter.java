/*
 * Drives the warning screen. loadWarningList fetches one contract's saved warnings and hands them
 * to the view. saveWarningList posts the edited list with the user's token and the app's service
 * id, then reports success or failure. Both requests run on the io thread and deliver on the main
 * thread, and each callback checks the view for null. No subscription is kept, so this class never
 * cancels a request.
 */
package com.soltetec.newstar.module.contact.detail.warning;

import com.nortevio.mvp.frameworks.BasePresenter;
import com.nortevio.mvp.frameworks.model.MvpModel;
import com.soltetec.newstar.module.contact.api.QuoteWarningApi;
import com.soltetec.newstar.module.contact.detail.data.QuoteWarningList;
import com.soltetec.newstar.module.contact.detail.data.QuoteWarningRequest;
import com.soltetec.newstar.module.user.UserHelper;
import com.soltetec.newstar.provider.framework.NBApiException;
import com.soltetec.newstar.provider.framework.ResultSubscriber;
import com.soltetec.newstar.support.utils.AppInfoUtils;
import com.sina.ggt.domain.config.ServerType;
import com.sina.ggt.httpprovider.HttpApiFactory;
import com.sina.ggt.httpprovider.data.Result;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the saved warnings of a contract and saves new ones for the user's token. A save counts
 * when the reply's code is 1 (Result.isNewSuccess).
 */
public class WarningPresenter extends BasePresenter<MvpModel, WarningView> {

    /**
     * No model is used, since both requests go straight to the API, so null is passed as the
     * model.
     */
    public WarningPresenter(WarningView view) {
        super(null, view);
    }

    /**
     * Looked up from HttpApiFactory for each request, on the quotation-warning server.
     */
    private QuoteWarningApi api() {
        return (QuoteWarningApi) HttpApiFactory.getApi(ServerType.TD_QUOTE_WARNING, QuoteWarningApi.class);
    }

    public void loadWarningList(String marketId, String instrumentId) {
        // The instrument id is sent as the sid query parameter. Only onNext is overridden, so a
        // failed load gets the base ResultSubscriber's handling alone and the view gets no
        // callback.
        api().fetchWarningList(UserHelper.getInstance().getToken(), marketId, instrumentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<QuoteWarningList>() {
                    @Override
                    public void onNext(QuoteWarningList warningList) {
                        if (view != null) {
                            view.showWarningList(warningList);
                        }
                    }
                });
    }

    public void saveWarningList(QuoteWarningList warningList) {
        if (view != null) {
            // Shown before the request is built; the replies below end in onAddSuccess or
            // onAddFailed.
            view.showLoading();
        }
        // warningList is dereferenced without a check, so callers must pass a non-null list.
        QuoteWarningRequest request = new QuoteWarningRequest(UserHelper.getInstance().getToken(), warningList.getData(), AppInfoUtils.getService().intValue());
        api().saveWarningList(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<Result>() {
                    @Override
                    public void onNext(Result response) {
                        if (view == null) {
                            return;
                        }
                        // A reply that arrives but is null, or whose code is not the new-success
                        // code, counts as a failed save.
                        if (response != null && response.isNewSuccess()) {
                            view.onAddSuccess();
                        } else {
                            view.onAddFailed();
                        }
                    }

                    @Override
                    public void onApiError(NBApiException e) {
                        // The base error handling runs first, then the view is told the save
                        // failed.
                        super.onApiError(e);
                        if (view != null) {
                            view.onAddFailed();
                        }
                    }
                });
    }
}
