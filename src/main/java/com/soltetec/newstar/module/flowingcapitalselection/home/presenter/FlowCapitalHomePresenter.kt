/*
 * Drives the flowing-capital home screen: it asks the model for the list or a detail on an IO
 * thread, turns the results into display items on the main thread, and hands them to the view. The
 * list is split into a held-positions group (state 1) and a preselection group (state 0). Each
 * group starts with a header and gets a placeholder row when it is empty. Each load ends by
 * dismissing the view's loading indicator, except for a list reply with no data.
 */
package com.soltetec.newstar.module.flowingcapitalselection.home.presenter

import com.nortevio.appframework.BasePresenter
import com.soltetec.newstar.R
import com.soltetec.newstar.base.provider.framework.BaseResultSubscriber
import com.soltetec.newstar.module.flowingcapitalselection.adapter.item.FlowingCapitalItem
import com.soltetec.newstar.module.flowingcapitalselection.home.contract.FlowCapitalHomeModel
import com.soltetec.newstar.module.flowingcapitalselection.home.contract.FlowCapitalHomeView
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.flowcapital.FlowCapitalHomeDetail
import com.sina.ggt.httpprovider.data.flowcapital.FlowCapitalHomeListBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class FlowCapitalHomePresenter constructor(model: FlowCapitalHomeModel, view: FlowCapitalHomeView) :
    BasePresenter<FlowCapitalHomeModel, FlowCapitalHomeView>(model, view) {

    /**
     * Holds the starting rows shown before any load, with both groups empty; getItems returns this
     * same mutable list, and loads build new lists rather than changing it.
     */
    private val items: MutableList<FlowingCapitalItem> = mutableListOf()

    init {
        // Each group gets a header followed by a placeholder, which is the same shape createItems
        // produces for an empty response.
        items.add(FlowingCapitalItem("当前持仓", 1, false));
        items.add(FlowingCapitalItem(R.drawable.icon_no_data_empty, "暂无持仓股票", 1));
        items.add(FlowingCapitalItem("最新预选", 0, false))
        items.add(FlowingCapitalItem(R.drawable.icon_no_data_empty, "暂无预选股票", 0))
    }

    private fun createItems(list: List<FlowCapitalHomeListBean>): List<FlowingCapitalItem> {
        val newList = mutableListOf<FlowingCapitalItem>()

        val positionHeader = FlowingCapitalItem("当前持仓", 1)
        val preSelectHeader = FlowingCapitalItem("最新预选", 0)

        // Beans whose state is neither 1 nor 0 fall into no group and are dropped. For example,
        // states [1, 0, 0] give a header, one position, a header and two preselections, while an
        // empty list gives the same four rows as the init block.
        val positions =
            list.filter { it.state == 1 }
        val preSelects =
            list.filter { it.state == 0 }

        newList.add(positionHeader)
        if (positions.isNotEmpty()) {
            positions.forEach {
                val item = FlowingCapitalItem(it, 1)
                newList.add(item)
            }
        } else {
            /**
             * 当持仓为0时 持仓头部不可选
             */
            positionHeader.selected = false
            newList.add(FlowingCapitalItem(R.drawable.icon_no_data_empty, "暂无持仓股票", 1))
        }
        newList.add(preSelectHeader)
        if (preSelects.isNotEmpty()) {
            preSelects.forEach {
                val item = FlowingCapitalItem(it, 0)
                newList.add(item)
            }
        } else {
            /**
             * 当预选为0时 预选头部不可选
             */
            preSelectHeader.selected = false
            newList.add(FlowingCapitalItem(R.drawable.icon_no_data_empty, "暂无预选股票", 0))
        }

        return newList
    }

    /**
     * 获取列表内容
     *
     * @return List<FlowingCapitalItem>
     */
    fun getItems() = items

    /**
     * 请求首页详情
     */
    fun loadHomeDetail(detailId: String?) {
        // subscribeOn(io) runs the request off the main thread, and observeOn(mainThread) puts the
        // view calls on the UI thread; addDisposable keeps the subscription with the presenter.
        addDisposable(model.getFlowCapitalHomeDetail(detailId).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : BaseResultSubscriber<Result<FlowCapitalHomeDetail>>() {
                override fun onNext(t: Result<FlowCapitalHomeDetail>) {
                    // The detail is shown only for a successful result that carries data, but
                    // loading is dismissed for any reply.
                    if (t.isNewSuccess()) {
                        t.data?.let {
                            view.showHomeDetail(it)
                        }
                    }
                    view.dismissLoading()
                }

                override fun onError(e: Throwable) {
                    // super.onError keeps the base subscriber's error handling before loading is
                    // hidden.
                    super.onError(e)
                    view.dismissLoading()
                }
            })
        )
    }

    /**
     * 请求首页列表
     */
    fun loadHomeList() {
        addDisposable(model.getFlowCapitalHomeList().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : BaseResultSubscriber<Result<List<FlowCapitalHomeListBean>>>() {
                override fun onNext(t: Result<List<FlowCapitalHomeListBean>>) {
                    // If data is null, both showHomeList and dismissLoading are skipped.
                    t.data?.let { list ->
                        val newList = createItems(list)
                        view.showHomeList(newList)
                        view.dismissLoading()
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    view.dismissLoading()
                }
            })
        )
    }


}
