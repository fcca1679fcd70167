/*
 * Fetches the strategy list and a single strategy's detail over HTTP and pushes the results to the
 * view. Each request subscribes on the io scheduler and delivers on the main thread. The presenter
 * keeps one Disposable per request kind and releases the previous one before starting a new call.
 * A missing data payload skips the show call, and both the success path and the error path end
 * with hideLoading.
 */
package com.soltetec.newstar.module.flowingcapitalselection.home

import com.nortevio.appframework.BasePresenter
import com.nortevio.mvp.framework.model.BaseModel
import com.soltetec.newstar.base.provider.framework.BaseResultSubscriber
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.flowcapital.FlowCapitalHomeDetail
import com.sina.ggt.httpprovider.data.flowcapital.FlowCapitalHomeListBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class FlowCapitalHomePresenter(view: FlowCapitalHomeView) :
        BasePresenter<BaseModel, FlowCapitalHomeView>(view) {

    /**
     * Holds the in-flight list request and is replaced on every loadHomeList call.
     */
    private var listDisposable: Disposable? = null
    private var detailDisposable: Disposable? = null

    /**
     * 请求大资金-首页-策略列表
     * */
    fun loadHomeList() {
        // Releases any earlier list request through the base presenter before the field is
        // overwritten, so only one list subscription is held at a time.
        removeDisposable(listDisposable)
        listDisposable = HttpApiFactory.getBaseEduApi()
                .getFlowCapitalHomeList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : BaseResultSubscriber<Result<List<FlowCapitalHomeListBean>>>() {
                    override fun onNext(t: Result<List<FlowCapitalHomeListBean>>) {
                        // A null data payload shows nothing, but loading still ends below.
                        t.data?.let {
                            view.showHomeList(it)
                        }
                        view.hideLoading()
                    }

                    override fun onError(e: Throwable) {
                        // super.onError keeps the base subscriber's error handling, and
                        // hideLoading then clears the loading state because onNext will not run.
                        super.onError(e)
                        view.hideLoading()
                    }
                })
        // Registers the new subscription with the base presenter so it is tracked with the others.
        addDisposable(listDisposable)
    }

    /**
     * 请求大资金-首页-策略详情
     * */
    fun loadHomeDetail(strategyId: String?){
        removeDisposable(detailDisposable)
        // A null strategyId is sent as an empty string instead of skipping the request.
        detailDisposable = HttpApiFactory.getFlowCapitalApi()
                .getFlowCapitalHomeDetail(strategyId ?: "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : BaseResultSubscriber<Result<FlowCapitalHomeDetail>>(){
                    override fun onNext(t: Result<FlowCapitalHomeDetail>) {
                        t.data?.let {
                            view.showHomeDetail(it)
                        }
                        view.hideLoading()
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        view.hideLoading()
                    }
                })
        addDisposable(detailDisposable)
    }
}
