/*
 * Fetches the stock-picking performance history and keeps the latest hot-stock and index yields in
 * static fields that QuantificatFragment reads. startRefresh posts a RefreshTask to a new Handler,
 * and the task runs one fetch. Either the response or an API error then calls stopRefresh, which
 * removes any pending task and drops both references. applyHistory takes the last entry of the
 * list, multiplies its two values by 100 and announces them with a QuantificatYieldEvent.
 */
package com.soltetec.newstar.module.quote.select.quantificat;

import android.os.Handler;
import android.os.Message;

import com.soltetec.newstar.provider.framework.NBApiException;
import com.soltetec.newstar.provider.framework.ResultSubscriber;
import com.sina.ggt.httpprovider.HttpApiFactory;
import com.sina.ggt.httpprovider.data.QuantificatHistoryData;
import com.sina.ggt.httpprovider.data.Result;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 量化选股表现的数据
 */
public class QuantificatHistoryLoader {

    /**
     * Both stay 0 until the first successful fetch, and the fragment treats both being 0 as no
     * data yet.
     */
    public static double hotStockYield;
    public static double hs300Yield;

    private static RefreshTask refreshTask;
    private static RefreshHandler refreshHandler;

    static void refreshHistory() {
        fetchHistory();
    }

    private static void applyHistory(List<QuantificatHistoryData> historyDatas) {
        // The last element is taken as the latest entry, and an empty list throws here. For
        // example, a value of 0.0123 becomes 1.23 after multiplying by 100.
        QuantificatHistoryData data = historyDatas.get(historyDatas.size() - 1);
        hs300Yield = Double.valueOf(data.hs300_p) * 100;
        hotStockYield = Double.valueOf(data.data3_p) * 100;
        EventBus.getDefault().post(new QuantificatYieldEvent(hotStockYield, hs300Yield));
    }

    /**
     * 获取历史数据
     */
    private static void fetchHistory() {
        HttpApiFactory.getQuoteListApi()
                .getQuantificatHistory()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<Result<List<QuantificatHistoryData>>>() {
                    @Override
                    public void onApiError(NBApiException e) {
                        super.onApiError(e);
                        stopRefresh();
                    }

                    @Override
                    public void onNext(Result<List<QuantificatHistoryData>> listResult) {
                        applyHistory(listResult.data);
                        stopRefresh();
                    }
                });
    }

    /**
     * 开始刷新
     */
    public static void startRefresh() {
        // Each call replaces the handler and the task, so stopRefresh only knows the newest pair.
        // new Handler() binds to the calling thread's Looper, so this must be called from a Looper
        // thread such as the main thread.
        refreshHandler = new RefreshHandler();
        refreshTask = new RefreshTask();
        refreshHandler.post(refreshTask);
    }

    /**
     * 停止刷新
     */
    public static void stopRefresh() {
        if (refreshHandler != null) {
            if (refreshTask != null) {
                refreshHandler.removeCallbacks(refreshTask);
                refreshHandler = null;
                refreshTask = null;
            }
        }
    }

    private static class RefreshHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    private static class RefreshTask implements Runnable {

        @Override
        public void run() {
            refreshHistory();
        }
    }
}
