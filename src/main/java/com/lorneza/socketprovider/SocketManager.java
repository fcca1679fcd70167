/*
 * Keeps one named manager per key, each owning a socket connection, a map of pending request
 * packets and a map of response handlers, both keyed by request id. A request flows sendSync →
 * addPacket → postTask → sendPacket → ioController.submit. Responses arrive in onMessage, which
 * finds the original packet and hands both to the message listeners on the executor. The built-in
 * messageCallback routes each response to its HandlerDispatchListener and drops the entry unless
 * it is a subscription. Until authentication succeeds only auth requests are submitted; a
 * successful auth replays every pending packet. The connection state is an int moved by connect,
 * reconnect, onConnected and disconnectInternal, and the connecting flag keeps two connect
 * attempts from overlapping.
 */
package com.lorneza.socketprovider;

import android.text.TextUtils;
import android.util.SparseArray;

import com.lorneza.app.stock.protobuf.BaseProto;
import com.lorneza.app.stock.protobuf.MsgIDProto;
import com.lorneza.data.Auth;
import com.lorneza.socketprovider.callback.ConnectionListener2;
import com.lorneza.socketprovider.callback.QuoteMsgHandler;
import com.lorneza.socketprovider.callback.QuoteMsgListener;
import com.lorneza.socketprovider.config.ConnectConfig;
import com.lorneza.socketprovider.cache.SocketCache;
import com.lorneza.socketprovider.json.AuthHelper;

import app.iohandler.IoController;
import app.iohandler.IoListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class SocketManager {
    /**
     * Registry of managers by name; getInstance creates entries lazily under the class lock.
     */
    private static final ConcurrentHashMap<String, SocketManager> instances = new ConcurrentHashMap<>(2);
    IoController ioController;
    /**
     * Request ids start above 1000000 (see nextRequestId). Sequence ids are stamped on each packet
     * just before submit.
     */
    protected AtomicInteger requestCounter;
    protected AtomicInteger sequenceCounter;
    private String name;
    private boolean pushEnabled;
    private boolean recordingEnabled;
    /**
     * Gates sendPacket. Set by a successful auth reply and cleared in onClosed and on a failed
     * auth.
     */
    private boolean authorized = false;
    /**
     * Counts consecutive failed auth replies; reset to 0 on success or after giving up.
     */
    private int authRetryCount = 0;
    private String host;
    private int port;

    private final CopyOnWriteArraySet<ConnectionListener2> listeners = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<QuoteMsgListener> messageListeners = new CopyOnWriteArraySet<>();

    /**
     * Request packets awaiting a reply, or subscriptions kept for pushes. They are guarded by
     * packetLock and replayed after successful auth.
     */
    private final SparseArray<Connection2> pendingPackets = new SparseArray<>();
    /**
     * Handlers for the same request ids, guarded by handlerLock and removed together with the
     * packet in removePacket.
     */
    private final SparseArray<HandlerDispatchListener> responseHandlers = new SparseArray<>();
    private final Object packetLock = new Object();
    private final Object handlerLock = new Object();

    /**
     * Because the queue is unbounded, ThreadPoolExecutor never grows past its single core thread.
     * Response dispatches therefore run one at a time in submission order.
     */
    private ExecutorService executor = new ThreadPoolExecutor(1,
            5,
            60,
            TimeUnit.SECONDS,
            new LinkedBlockingQueue<>());

    private final TaskQueue taskQueue = new TaskQueue();
    private volatile SocketConnection client;
    /**
     * Values written here are 0 (applyAddress), 1 (connect), 2 (onConnected), 3 (reconnect), and 4
     * or 6 (disconnectInternal); isConnected tests for 2.
     */
    private volatile int state = 0;
    private final AtomicBoolean connecting = new AtomicBoolean(false);
    /**
     * Once true it stays true through later disconnectInternal calls until connect resets it. It
     * selects state 6 over 4.
     */
    private boolean disconnectRequested;
    private ConnectConfig reconnectPolicy = new ConnectConfig();
    /**
     * Compared with reconnectPolicy.maxRetry in canReconnect. Reset to 0 by connect and
     * onConnected and incremented after each reconnect attempt.
     */
    private long reconnectCount = 0;
    public DatabaseManager encoder = new DatabaseManager();

    /**
     * Called by ioController for a packet it failed to send. Listeners get the stored pending
     * packet for that request id, which may be null, and then the handler receives dispatchEmpty.
     */
    private final IoListener<Connection2> sendFailedCallback = new IoListener<Connection2>() {
        @Override
        public void onItemReady(Connection2 packet) {
            if (packet != null) {
                AiApiProvider.log(name + " send_failed" + "\n" + packet.getMsg());

                Connection2 fdzqPackage = getPacket((int) packet.getMsg().getHead().getReqID());
                for (QuoteMsgListener listener : messageListeners) {
                    listener.onErrorMessage(fdzqPackage, packet.getMsg());
                }

                failPacket(packet);
            }
        }
    };

    /**
     * Built-in listener that connects responses to per-request handlers.
     */
    private final QuoteMsgListener messageCallback = new QuoteMsgListener() {
        @Override
        public void onReceiveMessage(Connection2 packet, BaseProto.BaseMsg baseMsg) {
            int requestId = (int) baseMsg.getHead().getReqID();
            try {
                QuoteMsgHandler handler = getHandler(requestId);
                if (handler != null){
                    // An auth reply's entry is removed before its handler runs, since a successful
                    // auth handler replays all pending packets and this one must not be sent
                    // again.
                    if (baseMsg.getHead().getMsgID() == MsgIDProto.EnumMsgID.Msg_Quotation_RspAuth){
                        removePacket((int) baseMsg.getHead().getReqID());
                    }
                    handler.onReceiveMessage(packet, baseMsg);
                }
            }catch (Throwable e){
                e.printStackTrace();
            }

            // Subscriptions stay pending to receive later pushes; any other entry is dropped after
            // its first reply. If the auth branch already removed it, getPacket returns null here.
            Connection2 fdzqPackage = getPacket(requestId);
            if (fdzqPackage != null && !fdzqPackage.isSubscription()){
                removePacket((int) baseMsg.getHead().getReqID());
            }
        }

        @Override
        public void onOpen(Connection2 packet) {

        }

        @Override
        public void onErrorMessage(Connection2 packet, BaseProto.BaseMsg baseMsg) {
            int requestId = (int) baseMsg.getHead().getReqID();
            try {
                HandlerDispatchListener dispatchListener = getHandler(requestId);
                if (dispatchListener != null){
                    dispatchListener.onErrorMessage(packet,baseMsg);
                }
            }catch (Throwable e){
                e.printStackTrace();
            }

            // Same rule as for replies: an error ends a non-subscription request but leaves a
            // subscription pending.
            Connection2 listener = getPacket(requestId);
            if (listener != null && !listener.isSubscription()){
                removePacket((int) baseMsg.getHead().getReqID());
            }
        }
    };

    /**
     * Every instance watches its own connection state through SocketStateListener and routes
     * replies through messageCallback.
     */
    public SocketManager() {
        this.ioController = new IoController();
        this.ioController.setListener(sendFailedCallback);
        this.requestCounter = new AtomicInteger();
        this.sequenceCounter = new AtomicInteger();
        this.addListener(new SocketStateListener(this));
        this.addMessageListener(messageCallback);
    }

    /**
     * Stores the packet without a handler, unlike addPacket; a null packet is ignored.
     */
    public final void cachePacket(Connection2 packet) {
        if (packet == null) {
            return;
        }

        int requestId = (int) packet.getMsg().getHead().getReqID();
        AiApiProvider.log(name + " add FdzqPackage reqId:" + requestId);
        synchronized (packetLock) {
            pendingPackets.put(requestId, packet);
        }
    }

    /**
     * Runs on a fresh thread and opens the socket only if state is still 1, so a disconnect before
     * the thread starts cancels the open.
     */
    private void connectOnThread(){
        if (state != 1){
            return;
        }
        openClient();
    }

    private void notifyResponse(Connection2 requestPacket, Connection2 responsePacket){
        for (QuoteMsgListener listener : messageListeners) {
            listener.onReceiveMessage(requestPacket, responsePacket.getMsg());
        }
    }

    private void retrySendAsync(Connection2 fdzqPackage) {
        sendPacket(fdzqPackage);
    }

    private void retrySend(Connection2 fdzqPackage) {
        sendPacket(fdzqPackage);
    }

    /**
     * Blocks connect while state is 1, 2 or 3.
     */
    private boolean canConnect() {
        return state != 1
                && state != 2
                && state != 3;
    }

    /**
     * Refuses without an address. It also refuses when a client exists in a state other than 0 or
     * 4 and already points at the same host and port.
     */
    private boolean needsConnect() {
        if (TextUtils.isEmpty(host) || port == 0) {
            AiApiProvider.log(name + " host is empty or port == 0");
            return false;
        }

        if ((state != 0
                && state != 4
                && client != null)) {
            String endpoint = client.getHost();
            int port = client.getPort();
            if (!TextUtils.isEmpty(endpoint) && endpoint.equals(host) && port == this.port) {
                AiApiProvider.log(name + " host and port is same, and socketClient is enabled ");
                return false;
            }
        }

        return true;
    }

    /**
     * Any state outside 4, 5 and 6 allows a reconnect.
     */
    private boolean canReconnect() {
        if (TextUtils.isEmpty(host) || port == 0) {
            AiApiProvider.log(name + " reconnect host is empty or port == 0");
            return false;
        }

        // states 4 and 5 follow the reconnect policy, state 6 never reconnects
        switch (state) {
            case 4:
            case 5:
                return reconnectPolicy.autoReconnect
                        && reconnectCount < reconnectPolicy.maxRetry;
            case 6:
                return false;
        }
        return true;
    }


    /**
     * A failed packet ends with an empty dispatch to its handler, if one is registered.
     */
    private void failPacket(Connection2 packet) {
        HandlerDispatchListener handler = getHandler((int) packet.getMsg().getHead().getReqID());
        if (handler != null) {
            handler.dispatchEmpty();
        }
    }

    /**
     * Reuses an existing client and creates one only when none is set.
     */
    private synchronized void openClient() {
        if (client == null) {
            client = new SocketConnection(this, host, port);
        }
        client.connect();
    }

    public static SocketManager getDefault() {
        return getInstance("normal");
    }

    /**
     * The first call for a name creates and registers the manager; later calls return the same
     * one.
     */
    public synchronized static SocketManager getInstance(String name) {
        if (!instances.containsKey(name)) {
            SocketManager fdzqSocket = new SocketManager();
            fdzqSocket.name = name;
            instances.put(name, fdzqSocket);
        }
        return instances.get(name);
    }

    public boolean isConnected() {
        return state == 2;
    }

    public boolean isPushEnabled() {
        return this.pushEnabled;
    }

    public boolean isRecordingEnabled() {
        return this.recordingEnabled;
    }

    void onDisconnected() {
        connecting.set(false);
        for (ConnectionListener2 connectionListener : listeners) {
            connectionListener.onDisconnected();
        }
    }

    void onConnected() {
        reconnectCount = 0;
        connecting.set(false);
        setState(2);
        ioController.start();
        for (ConnectionListener2 listener : listeners) {
            listener.onConnected();
        }
    }

    void onConnecting() {
        connecting.set(true);
        for (ConnectionListener2 listener : listeners) {
            listener.onReconnecting();
        }
    }

    /**
     * Dropping authorized here means packets sent after a reconnect wait for a new auth success.
     */
    void onClosed(boolean Logout) {
        connecting.set(false);
        this.authorized = false;
        for (ConnectionListener2 connectionListener : listeners) {
            connectionListener.onLoginResult(Logout);
        }
    }

    /**
     * When recording, SocketCache sees every response before dispatch. The request packet looked
     * up by request id may be null if the entry was already removed.
     */
    void onMessage(Connection2 packet) {
        if (packet != null) {
            if (recordingEnabled) {
                SocketCache.INSTANCE.dispatchResponse(packet);
            }

            this.ioController.remove(packet);
            
            Connection2 sendPackage = getPacket((int) packet.getMsg().getHead().getReqID());
            dispatchResponse(sendPackage, packet);
        }
    }

    void notifyHeartbeat(long timestamp) {
        for (ConnectionListener2 connectionListener : listeners) {
            connectionListener.onHeartbeat(timestamp);
        }
    }

    /**
     * Recreates the pool if it was shut down, so dispatch keeps working.
     */
    public void runAsync(Runnable runnable) {
        if (executor == null || executor.isShutdown()) {
            executor = new ThreadPoolExecutor(1, 5, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        }
        executor.execute(runnable);
    }

    /**
     * The flag is set atomically, and then canReconnect is checked again under the lock. If it now
     * fails, disconnect runs, ending in state 6 with connecting cleared by onClosed. Listeners get
     * the attempt count through onHeartbeat before it is incremented.
     */
    public void reconnect() {
        if (canReconnect() && connecting.compareAndSet(false, true)) {
            synchronized (this) {
                if (canReconnect()) {
                    setState(3);
                    AiApiProvider.log(name + " reconnecting host: " + host + ", port: " + port);
                    client = new SocketConnection(this, host, port);
                    notifyHeartbeat(reconnectCount);
                    ioController.setExecutor(client);
                    client.connect();
                    reconnectCount += 1;
                } else {
                    disconnect();
                }
            }
        }
    }

    /**
     * Clears both the packet and its handler, so a later reply with this id reaches no handler.
     */
    public final void removePacket(int requestId) {
        AiApiProvider.log(name + " remove FdzqPackage reqId:" + requestId);
        synchronized (packetLock) {
            pendingPackets.remove(requestId);
        }
        synchronized (handlerLock) {
            responseHandlers.remove(requestId);
        }

    }

    public void removeMessageListener(QuoteMsgListener callback) {
        if (callback != null) {
            messageListeners.remove(callback);
        }
    }

    public void postTask(Runnable runnable) {
        this.taskQueue.post(runnable);
    }

    /**
     * When connected but not yet authorized, a non-auth packet is neither sent nor removed. It
     * stays pending and goes out when auth succeeds. When disconnected, a non-subscription packet
     * fails and is removed, while subscriptions stay pending.
     */
    public void sendPacket(Connection2 packet) {
        if (isConnected()) {
            if (authorized || packet.getHead() != null && packet.getHead().getMsgID() == MsgIDProto.EnumMsgID.Msg_Quotation_ReqAuth) {
                packet.setSeqId(nextSequenceId());
                ioController.submit(packet);
            }
        } else {
            if (!packet.isSubscription()) {
                failPacket(packet);
                removePacket((int) packet.getMsg().getHead().getReqID());
            }
            AiApiProvider.log(name + " send message no connected");
        }
    }

    /**
     * With recording enabled, SocketCache may return its own handle, in which case nothing is
     * stored or sent here.
     */
    public QuoteHandle sendSync(Connection2 packet, HandlerDispatchListener dispatchListener) {
        if (recordingEnabled) {
            if (dispatchListener != null) {
                dispatchListener.setExpectedReqId((int) packet.getHead().getReqID());
            }

            QuoteHandle handle = SocketCache.INSTANCE.subscribe(packet, dispatchListener);
            if (handle != null) {
                return handle;
            }
        }

        // 添加缓存
        addPacket(packet, dispatchListener);
        // 发送请求
        return createHandle(packet, this.name);
    }

    /**
     * The send is queued on the task queue, so the handle is returned before the packet goes out.
     */
    public QuoteHandle createHandle(Connection2 packet, String name) {
        postTask(() -> retrySendAsync(packet));
        return new QuoteHandle(packet, this.name);
    }

    /**
     * If SocketCache.unsubscribe returns false, the original request is marked status 2 and
     * dropped, and the new packet is queued for sending.
     */
    public void resend(Connection2 sendPackage, Connection2 resendPackage) {
        if (!SocketCache.INSTANCE.unsubscribe(resendPackage)) {
            sendPackage.setStatus(2);
            removePacket((int) sendPackage.getMsg().getHead().getReqID());
            postTask(() -> retrySend(resendPackage));
        }
    }

    /**
     * Resetting state to 0 lets connect proceed. needsConnect then compares the new address with
     * the current client.
     */
    public void applyAddress(String host, int port) {
        this.host = host;
        this.port = port;
        setState(0);
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setPushEnabled(boolean pushEnabled) {
        this.pushEnabled = pushEnabled;
    }

    /**
     * The reply handler replays pending packets on success. On failure it retries twice before
     * notifying the failure listener for this name: count 0 → retry (1), 1 → retry (2), 2 → reset
     * and notify.
     */
    void authenticate() {
        QuoteSocketHelper.requestAuth(
            AuthHelper.getAppKey(),
            AuthHelper.getAppSecret(),
            AuthHelper.getCachedAuth(name),
            "rh",
            name.equals("lv2") ? "l2" : "rhAuth",
            name,
                new HandlerDispatchListener<Auth>() {
                   @Override
                   protected void onData(Auth auth) {
                       if (auth.isAuthSuccess()) {
                           authorized = true;
                           authRetryCount = 0;
                           // Copying under packetLock lets sendPacket remove entries without
                           // changing the array being walked, and keeps the lock released while
                           // sending.
                           List<Connection2> snapshot = new ArrayList<>();
                           synchronized (packetLock) {
                               for (int i = 0; i < pendingPackets.size(); i++) {
                                   snapshot.add(pendingPackets.valueAt(i));
                               }
                           }
                           for (Connection2 value : snapshot) {
                                if (value != null){
                                    try{
                                        sendPacket(value);
                                    }catch (Throwable e){
                                        e.printStackTrace();
                                    }
                                }
                           }
                       } else {
                            authorized = false;
                            if (authRetryCount < 2) {
                                authenticate();
                                authRetryCount++;
                            } else {
                                authRetryCount = 0;
                                if (name.equals("lv2") && AuthHelper.getLv2Listener() != null) {
                                    AuthHelper.getLv2Listener().onStartFailed(name, "鉴权失败");
                                } else if (name.equals("normal") && AuthHelper.getDefaultListener() != null) {
                                    AuthHelper.getDefaultListener().onStartFailed(name, "鉴权失败");
                                }
                            }
                        }
                    }
                }
        );
    }

    /**
     * Registers the handler under the packet's request id and tells the handler which id to
     * expect.
     */
    final void addPacket(Connection2 packet, HandlerDispatchListener resultCallback) {
        if (packet == null) return;
        int requestId = (int) packet.getMsg().getHead().getReqID();

        AiApiProvider.log(name + " add FdzqPackage reqId:" + requestId);
        synchronized (packetLock) {
            pendingPackets.put(requestId, packet);
        }

        if (resultCallback != null) {
            resultCallback.setExpectedReqId(requestId);
            synchronized (handlerLock) {
                responseHandlers.put(requestId, resultCallback);
            }
        }
    }

    public void addListener(ConnectionListener2 listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void addMessageListener(QuoteMsgListener listener) {
        if (listener != null) {
            messageListeners.add(listener);
        }
    }

    /**
     * The atomic flag admits one caller and the lock serialises the setup. An existing client is
     * first closed with isLogout false, so it moves to state 4 rather than 6.
     */
    public void connect() {
        if (canConnect() && connecting.compareAndSet(false, true)) {
            synchronized (this) {
                try {
                    if (needsConnect()) {
                        if (client != null) {
                            disconnectInternal(false);
                        }

                        ioController.setConfig(reconnectPolicy);
                        AiApiProvider.log(name + " connect host: " + host + ", port: " + port);
                        reconnectCount = 0;
                        disconnectRequested = false;
                        setState(1);
                        client = new SocketConnection(this, host, port);
                        ioController.setExecutor(client);
                        // Opening happens off the calling thread; connectOnThread checks the state
                        // before opening.
                        new Thread(()-> connectOnThread()).start();
                    } else {
                        connecting.set(false);
                    }
                }catch (Throwable e){
                    // Any setup failure clears the connecting flag through onDisconnected, so a
                    // later connect can retry.
                    onDisconnected();
                }
            }
        }
    }

    public void disconnect() {
        disconnectInternal(true);
    }

    /**
     * ioController.clear runs only for a requested disconnect. A disconnect without logout leaves
     * state 4, which canReconnect may allow.
     */
    synchronized void disconnectInternal(boolean isLogout) {
        AiApiProvider.log(name + " disconnect");

        if (!disconnectRequested) {
            disconnectRequested = isLogout;
        }

        ioController.stop();

        if (recordingEnabled) {
            SocketCache.INSTANCE.clearAllResponses();
        }

        if (disconnectRequested) {
            setState(6);
            ioController.clear();
        } else {
            setState(4);
        }

        if (client != null) {
            client.disconnect();
            client = null;
        }

        onClosed(disconnectRequested);
    }

    public void dispatchResponse(Connection2 sendPackage, Connection2 responsePackage) {
        //将后续的操作放到异步任务
        runAsync(() -> notifyResponse(sendPackage, responsePackage));
    }

    public int nextSequenceId() {
        return sequenceCounter.incrementAndGet();
    }

    /**
     * The first id handed out is 1000001.
     */
    public int nextRequestId() {
        return requestCounter.incrementAndGet() + 1000000;
    }

    public HandlerDispatchListener getHandler(int requestId) {
        synchronized (handlerLock) {
            return responseHandlers.get(requestId);
        }
    }

    public ConnectConfig getReconnectPolicy() {
        return reconnectPolicy;
    }

    public String getName() {
        return name;
    }

    public Connection2 getPacket(int requestId) {
        synchronized (packetLock) {
            return pendingPackets.get(requestId);
        }
    }

    /**
     * messageCallback's onOpen is empty, so only listeners added from outside react to this.
     */
    void onSendFailed(Connection2 fdzqPackage) {
        for (QuoteMsgListener listener : messageListeners) {
            listener.onOpen(fdzqPackage);
        }
    }

    public void setAddress(String host, int port) {
        applyAddress(host, port);
    }


}
