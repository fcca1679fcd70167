package com.lorneza.socketprovider;

import com.lorneza.data.FdzqQuotation;
import com.lorneza.data.Industry;
import com.lorneza.data.Stock;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Quote socket requests for callers that work with rx Observables or SocketSubscriptions.
 */
public class SocketApi {

    public static SocketSubscription subscribeQuote(Stock stock) {
        return new SocketSubscription(QuoteSocketHelper.subscribe(stock));
    }

    public static SocketSubscription subscribeStock(Stock stock) {
        return new SocketSubscription(QuoteSocketHelper.subscribeStock(stock));
    }

    public static SocketSubscription subscribeStocks(List<? extends Stock> stocks) {
        return new SocketSubscription(QuoteSocketHelper.subscribe(stocks));
    }

    private interface Sender<T> {
        QuoteHandle send(HandlerDispatchListener<T> listener);
    }

    /**
     * One reply of a one-shot request as an Observable: its data then completion, or the given
     * empty value then completion when the request brought nothing. Unsubscribing cancels the
     * request.
     */
    private static <T> Observable<T> once(T empty, Sender<T> sender) {
        return Observable.create((Observable.OnSubscribe<T>) subscriber -> {
            QuoteHandle handle = sender.send(new HandlerDispatchListener<T>() {
                @Override
                protected void onData(T data) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(data);
                        subscriber.onCompleted();
                    }
                }

                @Override
                protected void onEmpty() {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(empty);
                        subscriber.onCompleted();
                    }
                }
            });
            subscriber.add(rx.subscriptions.Subscriptions.create(handle::cancel));
        });
    }

    /**
     * K-line bars of the period with the given code from startTime (seconds) on, once.
     */
    public static Observable<List<FdzqQuotation>> requestKline(Stock stock, int periodCode, long startTime) {
        return once(new ArrayList<>(), listener -> QuoteSocketHelper.subscribeKlineSince(stock, periodCode, startTime, false, listener));
    }

    /**
     * The member codes of a sector, rows startId to endId.
     */
    public static Observable<List<String>> requestInstruments(Industry industry, long startId, long endId) {
        return once(new ArrayList<>(), listener -> QuoteSocketHelper.requestInstruments(industry, startId, endId, listener));
    }

    public static StockRequest forStock(Stock stock) {
        return new StockRequest(stock);
    }

    /**
     * One-shot requests about one stock.
     */
    public static class StockRequest {
        private final Stock stock;

        StockRequest(Stock stock) {
            this.stock = stock;
        }

        /**
         * Asks once for the stock's static data and statistics; the replies reach the socket's
         * message listeners.
         */
        public void request() {
            if (stock == null) return;
            QuoteSocketHelper.subscribeStatic(stock, null);
            QuoteSocketHelper.subscribeStatistics(stock, false, false, null);
        }
    }
}
