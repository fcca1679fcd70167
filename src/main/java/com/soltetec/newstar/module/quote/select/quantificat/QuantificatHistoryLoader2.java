/*
 * Runs a one-shot fetch of quantified-strategy history and publishes the latest yields. start()
 * creates a Handler, which binds to the calling thread's Looper, and posts a RefreshTask; the task
 * calls refresh() and then requestHistory(). The response is delivered on the main thread. There,
 * updateHistory reads the last entry, stores both rates in the public static fields and posts a
 * QuantificatYieldEvent. After a successful response or an API error, stop() removes the pending
 * task and clears the shared static handler and task.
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
public class QuantificatHistoryLoader2 {

    /**
     * Both fields are non-null only between start() and stop(). stop() is AndroidSchedulers no-op once they are
     * cleared.
     */
    private static RefreshHandler handler;
    private static RefreshTask refreshTask;

    /**
     * Hold the latest rates as percentages, written only by updateHistory; both stay 0.0 until the
     * first successful response.
     */
    public static double hs300Rate;
    public static double data3Rate;

    /**
     * Package-private entry point, run from RefreshTask when the handler executes the posted task.
     */
    static void refresh() {
        requestHistory();
    }

    /**
     * Expects AndroidSchedulers non-empty list, since only the last entry is read. Rates are scaled by 100, so
     * 0.0123 becomes 1.23, and are then posted on the default EventBus.
     */
    private static void updateHistory(List<QuantificatHistoryData> datas) {
        QuantificatHistoryData data = datas.get(datas.size() - 1);
        hs300Rate = Double.valueOf(data.hs300_p) * 100;
        data3Rate = Double.valueOf(data.data3_p) * 100;
        // The event takes the data3 rate first and the hs300 rate second.
        EventBus.getDefault().post(new QuantificatYieldEvent(data3Rate, hs300Rate));
    }

    private static void requestHistory() {
        // observeOn moves onNext and onApiError to the main thread, so the static rate fields and
        // the EventBus post are touched there.
        HttpApiFactory.getQuoteListApi().getQuantificatHistory()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<Result<List<QuantificatHistoryData>>>() {
                    @Override
                    public void onApiError(NBApiException e) {
                        super.onApiError(e);
                        // Clearing the handler and task on failure lets a later start() begin from
                        // a fresh pair.
                        stop();
                    }

                    @Override
                    public void onNext(Result<List<QuantificatHistoryData>> result) {
                        updateHistory(result.data);
                        // Runs after updateHistory, so the rates are already stored and posted
                        // when the loader is torn down.
                        stop();
                    }
                });
    }

    public static void start() {
        // Calling start() again before stop() replaces both static fields, and stop() then removes
        // callbacks only from the newest handler.
        handler = new RefreshHandler();
        refreshTask = new RefreshTask();
        handler.post(refreshTask);
    }

    public static void stop() {
        if (handler != null && refreshTask != null) {
            handler.removeCallbacks(refreshTask);
            handler = null;
            refreshTask = null;
        }
    }

    /**
     * Adds no message handling of its own; it is used only to post RefreshTask.
     */
    private static class RefreshHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    private static class RefreshTask implements Runnable {

        @Override
        public void run() {
            refresh();
        }
    }
}
