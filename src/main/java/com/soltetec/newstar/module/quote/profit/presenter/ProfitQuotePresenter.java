/*
 * Computes a live profit rate for a stored set of profit stocks and passes it, along with a
 * quantified yield, to a Listener. start registers on EventBus, starts the quantified history
 * loader and fetches the ProfitStock, whose market codes become the keys of quotations and are
 * subscribed on the quote socket. Each matching StockItem replaces one quotation and schedules
 * refreshTask, which recomputes averageChange and profitRate and reports the rate. destroy removes
 * pending tasks, cancels requests and the socket, and unregisters. setListener must be called
 * before any event arrives, because listener is used without a null check.
 */
package com.soltetec.newstar.module.quote.profit.presenter;

import android.os.Handler;

import com.nortevio.ngt.quotation.data.Quotation;
import com.lorneza.data.Stock;
import com.lorneza.socketprovider.QuoteSocketHelper;
import com.lorneza.socketprovider.SubscriberRegistry;
import com.soltetec.newstar.base.event.StockItem;
import com.soltetec.newstar.app.home.loader.RepositoryProvider;
import com.soltetec.newstar.module.quote.select.quantificat.QuantificatHistoryLoader2;
import com.soltetec.newstar.module.quote.select.quantificat.QuantificatYieldEvent;
import com.soltetec.newstar.provider.framework.NBApiException;
import com.soltetec.newstar.provider.framework.ResultSubscriber;
import com.soltetec.newstar.support.utils.StockConverter;
import com.sina.ggt.httpprovider.data.ProfitStock;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProfitQuotePresenter {
    /**
     * Keyed by market code as the server sends it; values start empty and are replaced by socket
     * updates.
     */
    private Map<String, Quotation> quotations = new HashMap<>();
    /**
     * Position from ProfitStock. sumUpDownPercent returns 0 for -1, half the sum for 0 and the
     * full sum for any other value.
     */
    private int position;
    private double allProfit;
    private double averageChange;
    private double quantifiedRate;
    private double profitRate;
    private Subscription profitSubscription;
    private Subscription quantifySubscription;
    private Subscription stockSubscription;
    private SubscriberRegistry quoteSocket;
    private Listener listener;
    private Handler handler = new Handler();
    /**
     * Set while refreshTask is posted, so later changes are folded into that run instead of
     * posting again.
     */
    private boolean refreshPending;

    /**
     * Runs on the thread whose Looper created the handler, the thread that built this presenter.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            averageChange = sumUpDownPercent();
            updateProfitRate();
            listener.onRateChanged(profitRate);
            refreshPending = false;
        }
    };

    public interface Listener {
        void onRateChanged(double rate);

        void onQuantifyChanged(double rate);
    }

    // Scales the total profit by the average change of the held stocks
    private void updateProfitRate() {
        // Nothing is computed until applyProfitStock has stored a non-zero allProfit, so
        // profitRate keeps its last value, initially 0.
        if (allProfit == 0) {
            return;
        }
        if (quotations.size() != 0) {
            // allProfit acts as a growth factor. With allProfit 1.2, two stocks and averageChange
            // 3, the rate is (1.2 × (1 + 3/200) − 1) × 100 = 21.8.
            profitRate = (allProfit * (1 + averageChange / (quotations.size() * 100)) - 1) * 100;
        } else {
            // With no stocks the factor is used unchanged, so 1.2 gives 20.
            profitRate = (allProfit - 1) * 100;
        }
    }

    /**
     * Adds each stock's upDownPercent, counting -100 as 0, then applies position. For example,
     * changes 2 and 4 with position 0 give 3.
     */
    private double sumUpDownPercent() {
        double sum = 0.0;
        for (String stockId : quotations.keySet()) {
            double percent = quotations.get(stockId).upDownPercent == -100.0
                    ? 0.0 : quotations.get(stockId).upDownPercent;
            sum += percent;
        }
        if (position == -1) {
            return 0;
        } else if (position == 0) {
            return (sum / 2);
        } else {
            return sum;
        }
    }

    private void requestProfit() {
        cancelSubscription(profitSubscription);
        // Gets the profit stock from the repository's cache or the network on the io scheduler;
        // onNext runs on the main thread.
        profitSubscription = RepositoryProvider.getInstance()
                .getProfitStockRepository()
                .getCachedOrFetch()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<ProfitStock>() {
                    @Override
                    public void onApiError(NBApiException exception) {
                        super.onApiError(exception);
                    }

                    @Override
                    public void onNext(ProfitStock profitStock) {
                        if (profitStock != null) {
                            // The key set is rebuilt from each reply, so stocks the server no
                            // longer lists lose their quotations.
                            quotations.clear();
                            if (null != profitStock.marketCodes && profitStock.marketCodes.size() > 0) {
                                for (String marketCode : profitStock.marketCodes) {
                                    quotations.put(marketCode, new Quotation());
                                }
                                applyProfitStock(profitStock);
                            } else {
                                // With no codes there is nothing to subscribe, so a refresh is
                                // scheduled directly to report a rate for the empty map.
                                scheduleRefresh();
                            }
                        }
                    }
                });
    }

    private void applyProfitStock(ProfitStock profitStock) {
        // Drops the old subscription before storing the new totals; an empty parse result leaves
        // no socket open.
        stopSocket();
        allProfit = profitStock.allProfit;
        position = profitStock.position;
        List<Stock> stocks = StockConverter.parseStocks(profitStock.marketCodes);
        if (stocks.isEmpty()) {
            return;
        }
        quoteSocket = QuoteSocketHelper.subscribeStocks(stocks);
    }

    private void cancelSubscription(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    private void cancelSubscriptions() {
        cancelSubscription(profitSubscription);
        cancelSubscription(quantifySubscription);
        cancelSubscription(stockSubscription);
    }

    private void stopSocket() {
        if (quoteSocket != null) {
            quoteSocket.finishAll();
        }
        // Also clears the pending flag, so the next change can post refreshTask again.
        refreshPending = false;
    }

    public void scheduleRefresh() {
        if (refreshPending) {
            return;
        }
        refreshPending = true;
        handler.postDelayed(refreshTask, 1000);
    }

    public void destroy() {
        // The null token removes every pending refreshTask run.
        handler.removeCallbacksAndMessages(null);
        cancelSubscriptions();
        stopSocket();
        EventBus.getDefault().unregister(this);
    }

    public void start() {
        EventBus.getDefault().register(this);
        QuantificatHistoryLoader2.start();
        requestProfit();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Subscribe
    public void onQuantificateEvent(QuantificatYieldEvent event) {
        quantifiedRate = event.hotStockYield;
        listener.onQuantifyChanged(quantifiedRate);
    }

    @Subscribe
    public void onQuotationEvent(StockItem event) {
        Stock stock = event.stock;
        if (stock == null) {
            return;
        }
        String stockId = stock.getMarketCode();
        // Matches the socket's code in lower or upper case against the keys, stores the new
        // quotation under whichever form is present (lower case first) and schedules a refresh.
        if (quotations.containsKey(stockId.toLowerCase())
                || quotations.containsKey(stockId.toUpperCase())) {
            String key = quotations.containsKey(stockId.toLowerCase())
                    ? stockId.toLowerCase() : stockId.toUpperCase();
            quotations.put(key, StockConverter.updateQuotation(event.stock, null));
            scheduleRefresh();
        }
    }
}
