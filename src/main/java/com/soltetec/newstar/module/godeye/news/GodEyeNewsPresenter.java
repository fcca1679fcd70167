/*
 * Fetches the newest risk list from the GodEye HTTP API and delivers it on the Android main
 * thread. Only responses whose code equals 1 reach the view's onNewestLoaded. Other responses are
 * dropped without notice, and API errors are handled by ResultSubscriber's default behaviour.
 */
package com.soltetec.newstar.module.godeye.news;

import android.os.Bundle;

import com.nortevio.appframework.BasePresenter;
import com.nortevio.mvp.framework.model.BaseModel;
import com.soltetec.newstar.provider.framework.NBApiException;
import com.soltetec.newstar.provider.framework.ResultSubscriber;
import com.sina.ggt.httpprovider.HttpApiFactory;
import com.sina.ggt.httpprovider.data.godeye.GodEyeNewestResult;

import rx.android.schedulers.AndroidSchedulers;

public class GodEyeNewsPresenter extends BasePresenter<BaseModel, GodEyeNewsView> {

    public GodEyeNewsPresenter(BaseModel m, GodEyeNewsView v) {
        super(m, v);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * The timestamp argument receives AppInfoUtils.getTimeout() from the fragment. The values 10
     * and true are passed unchanged on every call.
     */
    protected void loadNewestData(String token, long timestamp) {
        HttpApiFactory.getGodEyeApi().getGodEyeNewestData(token, timestamp, 10, true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<GodEyeNewestResult>() {


                    @Override
                    public void onNext(GodEyeNewestResult result) {
                        // Any other code leaves the screen as it was.
                        if (result.code == 1) {
                            GodEyeNewsPresenter.this.view.onNewestLoaded(result);
                        }
                    }

                    @Override
                    public void onApiError(NBApiException e) {
                        super.onApiError(e);
                    }
                });
    }

}
