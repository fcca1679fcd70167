/*
 * Pages through adjustment records and exposes the state of a push switch for a course. The
 * push-switch query works through a trigger: queryPushSwitch posts a PushInfoParam into
 * queryInput, and pushSwitchResult re-runs the repository call for each new value. refresh and
 * loadMore share pageIndex. refresh first resets pageIndex to 1 and loads page one. loadMore then
 * asks for the current page of 30 and moves pageIndex on after each non-empty page. Each success
 * sets records to that page's items only, without appending, and loadState reports the outcome.
 */
package com.soltetec.newstar.module.trendtrack.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.nortevio.stock.chart.interaction.ChartAction
import com.soltetec.newstar.base.framework.callback.Resource
import com.soltetec.newstar.module.trendtrack.repository.TrendTrackRepository
import com.soltetec.newstar.module.adjust.util.ListState
import com.soltetec.newstar.module.trendtrack.adapter.data.RecordItem
import com.soltetec.newstar.provider.framework.mvvm.LifecycleViewModel
import com.soltetec.newstar.support.utils.TimeFormatter
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.trendtrack.AdjustmentRecordNetBean
import com.sina.ggt.httpprovider.trendtrack.PushSwitchInfo

class AdjustmentRecordViewModel : LifecycleViewModel() {
    val repository by lazy { TrendTrackRepository() }

    private val queryInput = MutableLiveData<PushInfoParam>()
    val loadState = MutableLiveData<ListState>()
    val records = MutableLiveData<MutableList<RecordItem>>()
    /**
     * Next page number to request, starting at 1.
     */
    var pageIndex = 1

    /**
     * switchMap starts a fresh repository call for each PushInfoParam and forwards only the latest
     * call's LiveData. Nothing is fetched until queryPushSwitch sets queryInput and
     * pushSwitchResult has an observer.
     */
    val pushSwitchResult: LiveData<Resource<PushSwitchInfo>> = Transformations.switchMap(queryInput) { param ->
        repository.getPushSwitch(param.token, param.appCode, param.courseNo)
    }

    fun queryPushSwitch(token: String, appCode: String, courseNo: String) {
        queryInput.value = PushInfoParam(token, appCode, courseNo)
    }

    fun loadMore(token: String?) {
        // A null token skips the request and leaves loadState unchanged.
        token?.let { tokenNo ->
            launchSafely({
                val recordResult = HttpApiFactory.getTrendTrackWrapperApi().getAdjustRecord(tokenNo, pageIndex, 30)
                // A response that is not successful is shown as NOMORE, not as an error. Only
                // failures that reach launchSafely's error block set LOADMORE_ERROR.
                if (recordResult.isNewSuccess().not()) {
                    loadState.value = ListState.NOMORE
                } else {
                    recordResult.data?.let { datas ->
                        if (datas.isEmpty()) {
                            loadState.value = ListState.NOMORE
                        } else {
                            loadState.value = ListState.NORMAL
                            // For example, after refresh pageIndex is 2, so the first loadMore
                            // requests page 2 and then moves it to 3.
                            pageIndex++
                            records.value = datas.map { buildRecordItem(it) }.toMutableList()
                        }
                    } ?: loadState.run { value = ListState.NOMORE }
                }
            }, {
                loadState.value = ListState.LOADMORE_ERROR
            })
        }
    }

    fun refresh(isRefresh: Boolean, token: String?) {
        token?.let { tokenNo ->
            launchSafely({
                if (isRefresh) {
                    //刷新
                    loadState.value = ListState.LOADING
                    // Empties the current list in place. Observers hear nothing until records is
                    // set again below.
                    records.value?.clear()
                }
                // The reset also runs when isRefresh is false, so both kinds of call load page
                // one.
                pageIndex = 1
                val recordResult = HttpApiFactory.getTrendTrackWrapperApi().getAdjustRecord(tokenNo, pageIndex, 30)
                // A non-null but empty list still gives NORMAL here, while loadMore turns an empty
                // page into NOMORE.
                if (recordResult.isNewSuccess() && recordResult.data != null) {
                    loadState.value = ListState.NORMAL
                    pageIndex++
                    records.value = recordResult.data!!.map { buildRecordItem(it) }.toMutableList()
                } else {
                    loadState.value = ListState.EMPTY
                }
            }, {
                loadState.value = ListState.REFRESH_ERROR
            })
        }
    }

    /**
     * Text fields that are missing become "--" and numeric ones become 0.00 or 0. The second
     * argument is always 0.00 and the action is always ChartAction.NONE.
     */
    private fun buildRecordItem(netBean: AdjustmentRecordNetBean): RecordItem {
        val currentTimeShow = if (netBean.changePositionTime != null) TimeFormatter.formatDate(netBean.changePositionTime!!)
                else "--"
        return RecordItem(
                currentTimeShow,
                0.00,
                ChartAction.NONE,
                netBean.name ?: "--",
                netBean.symbol ?: "--",
                netBean.dealPrice ?: 0.00,
                start = netBean.initPosition ?: 0.00,
                end = netBean.finalPosition ?: 0.00,
                dealType = netBean.positionType ?: 0,
                stockMarket = netBean.market ?: "--"
        )
    }

    /**
     * 更新推送开关
     */
    fun updatePushSwitch(token: String, courseNo: String, permission: Int) {
        repository.setPushSwitch(token, courseNo, permission)
    }
}
