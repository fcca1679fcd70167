/*
 * Fans level-2 entrust and transaction results out to the listeners of one category. start
 * registers this object with Level2EntrustCompute for the category's stock, and results, failures
 * and ratio changes arriving through the RatioCallback methods are forwarded to each listener.
 * Removing the last listener, or all of them, unregisters it again. Adding a listener does not
 * register, so start must be called for data to flow.
 */
package com.nortevio.stock.chart.callback;

import com.nortevio.stock.chart.model.CategoryInfo;
import com.lorneza.data.level2.EntrustTransInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EntrustTransPresenter implements EntrustTransSource, RatioCallback<List<? extends EntrustTransInfo>> {

    /**
     * Created on the first addListener; until then every callback and removal returns early.
     * Copy-on-write lets removeAllListeners remove entries while iterating, because its iterator
     * walks a snapshot.
     */
    private CopyOnWriteArrayList<EntrustTransListener> listeners;
    private CategoryInfo categoryInfo;

    public EntrustTransPresenter(CategoryInfo categoryInfo) {
        this.categoryInfo = categoryInfo;
    }


    private void subscribe() {
        Level2EntrustCompute.Companion.getInstance().register(this, categoryInfo.getStock());
    }

    private void unsubscribe() {
        Level2EntrustCompute.Companion.getInstance().unregister(this);
    }

    /**
     * The ratio is handed to listeners as the new pre-close value.
     */
    @Override
    public void onRatioChanged(float ratio) {
        if (listeners == null) return;
        for (EntrustTransListener listener : listeners) {
            listener.onPreCloseChanged(ratio);
        }
    }

    @Override
    public void removeListener(EntrustTransListener listener) {
        if (listeners == null) return;
        listeners.remove(listener);
        if (listeners.size() == 0) {
            unsubscribe();
        }
    }

    @Override
    public void removeAllListeners() {
        if (listeners == null) return;
        for (EntrustTransListener listener : listeners) {
            listeners.remove(listener);
        }
        unsubscribe();
    }

    @Override
    public void start() {
        subscribe();
    }

    @Override
    public void addListener(EntrustTransListener listener) {
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList<>();
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public float getPreClose() {
        return categoryInfo.preClose;
    }

    @Override
    public void onFinished() {

    }

    @Override
    public void failed() {
        if (listeners == null) return;
        for (EntrustTransListener listener : listeners) {
            listener.onError();
        }
    }

    @Override
    public void onResult(List<? extends EntrustTransInfo> data) {
        if (listeners == null) return;
        for (EntrustTransListener listener : listeners) {
            listener.onEntrustTrans((List) data);
        }
    }

    public interface EntrustTransListener {
        void onError();

        void onPreCloseChanged(float preClose);

        void onEntrustTrans(List<EntrustTransInfo> entrusts);
    }
}
