/*
 * Loads a company's introduction and its management list and passes each part to the view on the
 * Android main thread. The introduction is requested with a JSON body carrying the code.
 * bindIntroduce splits a good response into main index, profile, equity, business composition and
 * dividends, and shows each part only when it is present. Business-composition entries are
 * coloured in place from a fixed four-colour cycle before display. Both requests are kept in
 * fields, so a repeat call cancels the earlier one and onDestroy cancels whatever is still
 * running.
 */
package com.soltetec.newstar.module.quote.detail.hs.presenter;

import android.graphics.Color;

import com.nortevio.mvp.framework.model.ModelHelper;
import com.google.common.collect.ImmutableList;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.soltetec.newstar.module.quote.detail.hs.overview.IntroduceView;
import com.soltetec.newstar.provider.framework.DisposablePresenter;
import com.soltetec.newstar.provider.framework.NBApiException;
import com.soltetec.newstar.provider.framework.ResultSubscriber;
import com.sina.ggt.httpprovider.HsCompanyMasterResult;
import com.sina.ggt.httpprovider.HttpApiFactory;
import com.sina.ggt.httpprovider.data.quote.HsIntroduceResult;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class IntroducePresenter extends DisposablePresenter<ModelHelper, IntroduceView> {

    private Subscription introductionSubscription;
    private Subscription corpSubscription;

    /**
     * Cycled by pickColor to colour business-composition entries; its four entries match the
     * modulus used there.
     */
    private ImmutableList<Integer> solidColors = ImmutableList.of(
            Color.parseColor("#2881CD"),
            Color.parseColor("#48AFFB"),
            Color.parseColor("#FFA839"),
            Color.parseColor("#9D9D9D")
    );

    private ImmutableList<Integer> translucentColors = ImmutableList.of(
            Color.parseColor("#99ff8080"),
            Color.parseColor("#9959b370"),
            Color.parseColor("#9980b5ff"),
            Color.parseColor("#99ffa980")
    );

    /**
     * Expects a non-negative index, as the loop in bindIntroduce supplies; index 5 gives 5 % 4 =
     * 1, the second colour.
     */
    private int pickColor(int index) {
        return solidColors.get(index % 4);
    }

    public IntroducePresenter(IntroduceView view) {
        // Passes null as the model, so this presenter works only through the view and the HTTP
        // API.
        super(null, view);
    }

    private void bindIntroduce(HsIntroduceResult result){
        // Callers pass only results whose data is non-null. Loading is hidden first, then each
        // section is shown on its own, so a missing section does not stop the others.
        HsIntroduceResult.HsIntroduce hsIntroduce=result.data;
        view.hideLoading();
        HsIntroduceResult.HsIntroduce.MainIndex mainIndex=hsIntroduce.mainIndex;
        if(mainIndex!=null){
            view.showMainIndex(mainIndex);
        }
        HsIntroduceResult.HsIntroduce.CompanyProfile companyProfile=hsIntroduce.companyProfile;
        if(companyProfile!=null){
            view.showCompanyProfile(companyProfile);
        }
        HsIntroduceResult.HsIntroduce.ShareholderEquity shareholderEquity=hsIntroduce.shareholderEquity;
        if(shareholderEquity!=null){
            view.showShareholderEquity(shareholderEquity);
        }
        if(hsIntroduce.businessCompositions != null) {
            for (int i = 0; i < hsIntroduce.businessCompositions.size(); i++) {
                // Colours are written into the entries themselves before the list is handed over,
                // so the view reads them from each item; with five entries, the fifth gets the
                // first colour again.
                hsIntroduce.businessCompositions.get(i).color = pickColor(i);
            }
            view.showMainBusiness(hsIntroduce.businessCompositions);
        }
        List<HsIntroduceResult.HsIntroduce.DividendsDistribution> distributionList = hsIntroduce.dividendsDistributions;
        if(distributionList != null){
            view.showDividends(distributionList);
        }
    }

    private void unsubscribeIfActive(Subscription s) {
        if (s != null && !s.isUnsubscribed()) {
            s.unsubscribe();
        }
    }

    public void loadCorpManager(String code,String type) {
        // Cancels any earlier management request, so only the latest code and type reach the view.
        unsubscribeIfActive(corpSubscription);
        corpSubscription = HttpApiFactory.getQuoteApiRx1().getHsCorpManager(code,type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<HsCompanyMasterResult>() {
                    @Override
                    public void onApiError(NBApiException apiException) {
                        super.onApiError(apiException);
                        view.showLoading();
                    }

                    @Override
                    public void onNext(HsCompanyMasterResult result) {
                        // Data is shown only for a zero code with non-null data; any other
                        // response, like an API error, leaves the view showing loading.
                        if(result.code==0&&result.data!=null){
                            view.showCompanyMasters(result.data);
                        }else{
                            view.showLoading();
                        }
                    }
                });
    }

    public void reloadCompany(String code,String type) {
        // Besides this base unsubscribe step and the reset to empty, loadCorpManager also cancels
        // its own held request before fetching again.
        unsubscribe();
        view.showEmpty();
        loadCorpManager(code,type);
    }

    public void loadIntroduction(String code) {
        JSONObject jsonObject=new JSONObject();
        // A put failure is only logged; the request below is still sent with whatever the object
        // holds.
        try {
            jsonObject.put("Ei",code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), NBSJSONObjectInstrumentation.toString(jsonObject));
        unsubscribeIfActive(introductionSubscription);
        introductionSubscription = HttpApiFactory.getQuoteApiRx1().getHsIntroduction(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<HsIntroduceResult>() {
                    @Override
                    public void onApiError(NBApiException apiException) {
                        super.onApiError(apiException);
                        view.showLoading();
                    }

                    @Override
                    public void onNext(HsIntroduceResult introduceResult) {
                        // This response is judged by errorCode, not code as in the management
                        // request; zero with data goes to bindIntroduce, and anything else shows
                        // loading.
                        if(introduceResult.errorCode==0&&introduceResult.data!=null){
                            bindIntroduce(introduceResult);
                        }else{
                            view.showLoading();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // These two subscriptions live only in this class's fields, so they are cancelled here
        // explicitly after the base teardown.
        unsubscribeIfActive(introductionSubscription);
        unsubscribeIfActive(corpSubscription);
    }
}
