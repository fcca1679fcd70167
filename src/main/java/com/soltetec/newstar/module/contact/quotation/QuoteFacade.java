/*
 * Process-wide entry point to a single QuoteConnection. getQuote connects, start sets its context
 * and config, and requests are sent either directly through subscribe2 or through an Observable
 * from subscribeQuote, whose emitter goes to the connection. The instance is built on the first
 * getInstance call, which also registers a connectivity receiver on the application context. When
 * the network becomes connected again, the connection either resends if it is already reconnecting
 * or is told it has closed, which the log calls a reconnect.
 */
package com.soltetec.newstar.module.contact.quotation;

import android.content.Context;

import com.nortevio.logutil.Logger;
import com.soltetec.newstar.module.NBApplication;

import app.quote.data.ConnectResult;
import app.quote.data.DataType;
import app.quote.data.InstrumentKey;
import app.quote.data.QuoteConnection;
import app.quote.data.QuoteRequestWrapper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import quote.Service;

/**
 * Func: 行情服务类
 */
public class QuoteFacade {

    /**
     * Created once in the constructor and never replaced, so getClient always returns the same
     * connection.
     */
    private QuoteConnection client;

    private QuoteFacade() {
        client = new QuoteConnection();
        registerNetworkReceiver();
    }

    private void registerNetworkReceiver() {
        // StateNetworkReceiver passes on only real changes of connectivity, and this listener acts
        // only on the change to connected.
        NetworkReceiver receiver = new StateNetworkReceiver(NBApplication.getInstance2(),
                new NetworkReceiver.NetworkStateListener() {
                    @Override
                    public void onNetworkChanged(int networkType, boolean isEffective) {
                        if (isEffective) { //网络恢复
                            Logger.debug("----QuoteFacade: StateNetworkReceiver isConnected=" + isEffective);
                            if (client != null) {
                                if (client.isReconnecting()) {
                                    Logger.debug("----QuoteFacade: StateNetworkReceiver resendPackets");
                                    client.sendIfReady();
                                } else {
                                    Logger.debug("----QuoteFacade: StateNetworkReceiver doReconnect");
                                    client.onClosed();
                                }
                            }
                        }
                    }
                });

        // Registered against the application context, so it stays tied to the process rather than
        // to any screen.
        NBApplication.getInstance2().registerReceiver(receiver, NetworkReceiver.createIntentFilter());
    }

    /**
     * The holder class is initialised only on first access to sInstance, and JVM class
     * initialisation ensures the facade is constructed once even with concurrent callers.
     */
    private static class InstanceHolder {
        private static final QuoteFacade sInstance = new QuoteFacade();
    }

    public static QuoteFacade getInstance() {
        return InstanceHolder.sInstance;
    }

    public Observable<ConnectResult> getQuote(int serverIndex) {
        return getClient().connect(serverIndex);
    }

    public Observable<QuoteRequestWrapper.RequestParams> subscribeQuote(DataType dataType,
                                                    Service.SubType subType,
                                                    final List<InstrumentKey> instruments,
                                                    Service.PeriodType periodType,
                                                    long startRange, long endRange) {
        // The request is sent each time the Observable is subscribed, on an IO thread, and results
        // are delivered on the main thread.
        return Observable.create(new ObservableOnSubscribe<QuoteRequestWrapper.RequestParams>() {
            @Override
            public void subscribe(ObservableEmitter<QuoteRequestWrapper.RequestParams> e) throws Exception {
                subscribeWithEmitter(dataType, subType, instruments, periodType, startRange, endRange, e);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public QuoteConnection getClient() {
        return client;
    }

    public void start(Context context, QuoteServerConfig config) {
        client.setContext(context);
        client.setConfig(config);
    }

    public void subscribe2(DataType dataType,
                           Service.SubType subType,
                           List<InstrumentKey> instruments,
                           Service.PeriodType periodType,
                           long startRange, long endRange) {
        // Sends with an empty second argument and no emitter, so the caller gets no result stream;
        // CommonListFragment subscribes and unsubscribes through this.
        client.sendRequests(dataType, "", subType, instruments, periodType, startRange, endRange, null);
    }

    public void subscribeWithEmitter(DataType dataType,
                                     Service.SubType subType,
                                     List<InstrumentKey> instruments,
                                     Service.PeriodType periodType,
                                     long startRange, long endRange,
                                     ObservableEmitter e) {
        client.sendRequests(dataType, "", subType, instruments, periodType, startRange, endRange, e);
    }

}
