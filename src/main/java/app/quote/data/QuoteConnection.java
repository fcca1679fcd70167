/*
 * Socket client for the quote service. connect() opens the socket on an IO thread. writePacket
 * writes outgoing frames as protobuf, and incoming frames pass through onPacket and dispatch into
 * QuoteMessageRouter, which hands them to the shared QuoteDataHandler. sendRequests is the entry
 * point for data requests and sends one request per instrument, or one for the whole list,
 * depending on the data type. A write failure or a closed socket calls onClosed, which tries to
 * connect again with session notifications enabled.
 */
package app.quote.data;

import android.content.Context;
import android.os.Handler;

import com.nortevio.logutil.Logger;
import com.google.protobuf.InvalidProtocolBufferException;

import app.socket.ClientConfig;
import app.socket.SocketClient;
import app.socket.SocketDispatcher;
import app.socket.protocol.MessageFrame;
import app.socket.protocol.Protocol;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import quote.Service;

public class QuoteConnection extends SocketClient {
    public static final String TAG = "o";
    private Context context;
    private QuoteDataHandler dataHandler;
    private QuoteMessageRouter router;
    private boolean reconnecting;
    private Handler handler = new Handler();
    private int retryCount;

    /**
     * Passes a null context and a null config to the main constructor.
     */
    public QuoteConnection() {
        this(null, null);
    }

    public QuoteConnection(Context context, ClientConfig config) {
        super(config);
        // Every instance switches on the session's own automatic reconnection.
        getSession().setAutoReconnect(true);

        this.context = context;
        // The router is built with this connection and creates the QuoteDataHandler. dataHandler
        // keeps that same instance, so requests sent from here and responses routed there share
        // one handler.
        this.router = new QuoteMessageRouter(this);
        this.dataHandler = router.getHandler();
    }

    /**
     * A value with more than 10 decimal digits is treated as milliseconds and divided by 1000. For
     * example, 12345678901 (11 digits) becomes 12345678, while 1234567890 (10 digits) is returned
     * unchanged.
     */
    private long toSeconds(long time) {
        String tmp = String.valueOf(time);
        if (tmp.length() > 10) {
            return time / 1000;
        }
        return time;
    }

    private Observable<ConnectResult> createConnectObservable(int retryCount, boolean retry) {
        return Observable.create(new ObservableOnSubscribe<ConnectResult>() {
            @Override
            public void subscribe(ObservableEmitter<ConnectResult> e) throws Exception {
                // A fresh connect (retry false) stops any reconnect loop the session is running
                // before it connects.
                if (isReconnecting() && !retry) {
                    getSession().stopReconnecting();
                }
                // Only the retry path reports the connecting state before the attempt; both paths
                // report it again once connect() returns.
                if (retry) {
                    getSession().notifyConnecting();
                }
                try {
                    connect();
                    getSession().notifyConnecting();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // The session hears of a failure only on the retry path, but the subscriber
                    // always receives it through onError.
                    if (retry) {
                        getSession().notifyConnectFailed();
                    }
                    e.onError(ex);
                }
            }
        });
    }

    @Override
    protected Protocol createProtocol() {
        return new QuoteMessageCodec(this);
    }

    @Override
    public SocketDispatcher createDispatcher(SocketClient client) {
        return new QuoteSessionHandler(client);
    }

    @Override
    public void onClosed() {
        // No schedulers are applied here, so the reconnect attempt runs on whichever thread called
        // onClosed, including the writer thread when writePacket fails.
        createConnectObservable(retryCount, true).subscribe(new Observer<ConnectResult>() {
            private Disposable disposable;

            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(ConnectResult connectResult) {
                Logger.debugWithTag(TAG, "reconnect success: " + connectResult);
                disposable.dispose();
            }

            @Override
            public void onError(Throwable e) {
                Logger.debugWithTag(TAG, "reconnect fail");
                disposable.dispose();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onPacket(MessageFrame packet) {
        dispatch(packet);
    }

    @Override
    public void writePacket(OutputStream outputStream, MessageFrame message) {
        try {
            Logger.debugWithTag(TAG, "---send data:" + message.getMessage().getHead().getReqID());
            // Serialization goes through QuoteProtoUtils using the frame's protobuf message, not
            // the frame's own serialize().
            QuoteProtoUtils.writeMessage(outputStream, message.getMessage());
        } catch (IOException e) {
            // A failed write is treated as a closed connection, so the reconnect path runs before
            // the error is logged.
            onClosed();
            Logger.error(e.getMessage());
        }
    }

    /**
     * 连接服务器
     */
    public Observable<ConnectResult> connect(int retryCount) {
        // Nothing runs until the returned observable is subscribed. It then connects on an IO
        // thread and delivers its results on the Android main thread, with retry set to false.
        return createConnectObservable(retryCount, false).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io());
    }

    public void dispatch(MessageFrame frame) {
        try {
            // Protobuf parse errors from the router are printed and dropped, so one bad frame does
            // not throw into the caller.
            router.dispatch(frame);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    public void sendIfReady() {
        // Queued frames are flushed only while connected; otherwise the call does nothing.
        if (isConnected()) {
            getSession().flushQueue();
        }
    }

    public boolean isReconnecting() {
        return getSession().isReconnecting();
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * @param beginTime 单位为秒或毫秒
     * @param endTime 单位为秒或毫秒
     */
    public void sendRequests(DataType type, String marketCode, Service.SubType st, List<InstrumentKey> list,
        Service.PeriodType periodType, long beginTime, long endTime, ObservableEmitter emitter) {
        // A null or empty instrument list returns before any request is made.
        if (list == null || list.isEmpty()) {
            return;
        }
        // Both times may arrive in seconds or milliseconds; toSeconds turns each into seconds
        // independently.
        long begin = toSeconds(beginTime);
        long end = toSeconds(endTime);
        // Types without a case here (UNKNOWN, MIN and STATIC) send nothing.
        switch (type) {
            case DYNA_DATA:
                try {
                    // Dynamic data is requested once for the whole list rather than per
                    // instrument.
                    dataHandler.requestDyna(marketCode, st, list);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case KLINE:
                for (InstrumentKey vm : list) {
                    // One K-line request goes out per instrument, with the converted times, a zero
                    // argument and the default frequency. The emitter is passed on unchanged.
                    dataHandler.requestKline(marketCode, vm, periodType, begin, end, st, 0, Service.FrequencyType.FreqDefault,emitter);
                }
                break;
            case STATISTIC:
                // The try wraps the whole loop, so an IOException on one instrument skips the rest
                // of the list; the MMP, TICK and HEARTBEAT cases behave the same way.
                try {
                    for (InstrumentKey vm : list) {
                        dataHandler.requestStatistics(marketCode, st, vm.getCode(), vm.getName());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            // Instrument-list and instrument-status requests both call requestStatus with the same
            // arguments.
            case INSTRUMENTLIST:
                for (InstrumentKey vm : list) {
                    dataHandler.requestStatus(marketCode, st, vm.getCode(), vm.getName());
                }
                break;
            case INSTRUMENTSTATUS: //订阅合约请求状态
                for (InstrumentKey vm : list) {
                    dataHandler.requestStatus(marketCode, st, vm.getCode(), vm.getName());
                }
                break;
            case MMP:
                try {
                    for (InstrumentKey vm : list) {
                        dataHandler.requestMMP(marketCode, st, vm.getCode(), vm.getName());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case TICK:
                try {
                    for (InstrumentKey vm : list) {
                        dataHandler.requestTick(marketCode, st, vm.getCode(), vm.getName());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case HEARTBEAT:
                // Heartbeat requests call requestTick per instrument, exactly as the TICK case
                // does.
                try {
                    for (InstrumentKey vm : list) {
                        dataHandler.requestTick(marketCode, st, vm.getCode(), vm.getName());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
