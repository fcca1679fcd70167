/*
 * Lets subscription packets with the same message ID and market code share one CacheEntry, so only
 * the first subscriber's packet goes to SocketManager and later ones are fed its stored response.
 * Request IDs map to entry keys in reqToKey, which is how dispatchResponse and unsubscribe find
 * the entry for a packet. Each unsubscribe lowers the entry's count. At zero, a task waits
 * cacheTimeoutMs on the cache's own HandlerThread and then hands off to SocketManager's task
 * queue, which removes the entry and sends an unsubscribe message unless a new subscriber arrived
 * in the meantime.
 */
package com.lorneza.socketprovider.cache;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.lorneza.app.stock.protobuf.BaseProto;
import com.lorneza.app.stock.protobuf.MsgIDProto;
import com.lorneza.socketprovider.AiApiProvider;
import com.lorneza.socketprovider.Connection2;
import com.lorneza.socketprovider.HandlerDispatchListener;
import com.lorneza.socketprovider.QuoteConverter;
import com.lorneza.socketprovider.QuoteHandle;
import com.lorneza.socketprovider.SocketManager;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SocketCache {
    // 不参与缓存的消息ID
    private static List<MsgIDProto.EnumMsgID> cacheMsgIds = Arrays.asList( //
            MsgIDProto.EnumMsgID.Msg_Heartbeat,     // 心跳包
            MsgIDProto.EnumMsgID.Msg_Quotation_ReqAuth,     // 验证包
            MsgIDProto.EnumMsgID.Msg_Quotation_ReqKline,     // K线
            MsgIDProto.EnumMsgID.Msg_Quotation_RspKline,     // K线
            MsgIDProto.EnumMsgID.Msg_Quotation_ReqMin,     // 分时
            MsgIDProto.EnumMsgID.Msg_Quotation_RspMin,     // 分时
            MsgIDProto.EnumMsgID.Msg_Quotation_ReqMinPre,     // 盘前
            MsgIDProto.EnumMsgID.Msg_Quotation_RspMinPre,     // 盘前
            MsgIDProto.EnumMsgID.Msg_Quotation_ReqMinPost,     // 盘后
            MsgIDProto.EnumMsgID.Msg_Quotation_RspMinPost,     // 盘后
            MsgIDProto.EnumMsgID.Msg_Quotation_ReqTick,     // 成交
            MsgIDProto.EnumMsgID.Msg_Quotation_RspTick,     // 成交
            MsgIDProto.EnumMsgID.Msg_Quotation_RspAuth


    );
    //缓存超时时间
    private static long cacheTimeoutMs = 5000;

    private static String cacheTag = "SocketCache";
    public static SocketCache INSTANCE = new SocketCache();
    SocketManager socketClient = SocketManager.getDefault();
    /**
     * Entries by buildKey key; an entry lives here from its first subscribe until the delayed
     * unsubscribe removes it.
     */
    private Map<String, CacheEntry> entryMap = new ConcurrentHashMap<>();
    /**
     * Holds every subscriber's request ID, not just the first; unsubscribe drops later ones at
     * once and the first only when the entry itself is removed.
     */
    Map<Long/*reqId*/, String/*entryKey*/> reqToKey = new ConcurrentHashMap<>();
    private HandlerThread cacheThread = new HandlerThread("socketCache");
    private Handler cacheHandler;

    private SocketCache() {
        // The thread must be started before getLooper, which returns null for a thread that has
        // not started.
        cacheThread.start();
        cacheHandler = new Handler(cacheThread.getLooper());
    }

    /**
     * 消息ID不在cacheMsgIds中时返回true
     */
    public Boolean isUncacheableMsg(Connection2 packet) {
        // True when the ID is absent from cacheMsgIds; dispatchResponse handles only packets for
        // which this holds.
        return cacheMsgIds.contains(packet.getBaseMsg().getHead().getMsgID()) == false;
    }

    /**
     * 可否缓存
     */
    public Boolean canCache(Connection2 packet) {
        // All three must hold: the message ID is absent from cacheMsgIds, the packet is a
        // subscription, and it has a stock so buildKey yields a key.
        return cacheMsgIds.contains(packet.getHead().getMsgID()) == false && packet.isSubscribe() && TextUtils.isEmpty(buildKey(packet)) == false;
    }

    /**
     * 清除所有返回
     */
    public synchronized void clearAllResponses() {
        // Only responses are cleared; requests, listeners and counts stay, so later subscribers
        // get no replay until the next response arrives.
        Iterator<Map.Entry<String, CacheEntry>> iterator = entryMap.entrySet().iterator();
        while (iterator.hasNext()) {
            CacheEntry curEntry = iterator.next().getValue();
            curEntry.response = null;
        }
    }

    /**
     * 返回reqId对应的缓存实体
     */
    public synchronized CacheEntry getEntryByReqId(long reqId) {
        String key = reqToKey.get(reqId);
        // Request IDs are registered only by obtainEntry, so responses to any other request yield
        // null.
        if (key == null) {
            return null;
        }
        return entryMap.get(key);
    }

    /**
     * 创建或返回packet对应的缓存实体
     */
    public synchronized CacheEntry obtainEntry(Connection2 source, boolean createIfNotExists) {
        String key = buildKey(source);
        CacheEntry entry = getEntry(key, createIfNotExists);
        // No mapping is stored when the key is empty or no entry exists, so getEntryByReqId stays
        // null for such a request.
        if (entry != null) {
            reqToKey.put(source.getHead().getReqID(), key);
        }
        return entry;
    }

    /**
     * 返回key对应的缓存实体
     */
    public synchronized CacheEntry getEntry(String key, Boolean createIfNotExists) {
        // A null key, as buildKey gives for a packet without a stock, never creates an entry.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        CacheEntry entry = entryMap.get(key);
        if (entry == null && createIfNotExists) {
            entry = new CacheEntry();
            entryMap.put(key, entry);
        }
        return entry;
    }


    /**
     * 根据数据包构建返回key
     */
    public String buildKey(Connection2 packet) {
        if(packet.getStock() == null) {
            return null;
        }
        // Subscriptions with the same message ID and market code share one key, and so one entry,
        // whatever their request IDs.
        return packet.getHead().getMsgID() + "_" + packet.getStock().getMarketCode();
    }

    /**
     * 分发包
     *
     * @param source
     */
    public void dispatchResponse(Connection2 source) {
        if (!isUncacheableMsg(source)) {
            return;
        }
        // Responses whose request ID was never registered through obtainEntry are dropped here.
        CacheEntry entry = getEntryByReqId(source.getBaseMsg().getHead().getReqID());
        if (entry == null) {
            return;
        }
        // Stored before notifying so that a subscriber joining later is replayed this response in
        // subscribe.
        entry.response = source;
        Iterator<Map.Entry<Long, HandlerDispatchListener>> iterator = entry.listeners.entrySet().iterator();
        while (iterator.hasNext()) {
            HandlerDispatchListener listener = iterator.next().getValue();
            // Each listener gets the entry's first request, not its own, together with the shared
            // response.
            listener.onReceiveMessage(entry.request, source.getBaseMsg());
        }
    }

    /**
     * 删除key
     *
     * @param key
     */
    public synchronized void removeEntry(final String key) {
        CacheEntry curEntry = getEntry(key, false);
        if (curEntry == null) {
            return;
        }
        // Only the key mapping goes; request IDs in reqToKey are removed separately by the caller.
        entryMap.remove(key);
    }

    /**
     * 订阅数据包,相同key的订阅共用缓存实体
     */
    public QuoteHandle subscribe(Connection2 packet, HandlerDispatchListener handler) {
        // Packets that canCache rejects return null without touching any entry.
        if (canCache(packet) == false) {
            return null;
        }
        CacheEntry targetEntry = obtainEntry(packet, true);

        // 首次订阅
        if (targetEntry.isIdle()) {
            // First subscriber: the count goes from 0 to 1, the packet is handed to SocketManager,
            // and the handle it creates is kept on the entry.
            targetEntry.updateRefCount(false);
            if (handler != null) {
                targetEntry.addListener(handler);
            }
            targetEntry.request = packet;
            socketClient.cachePacket(packet);
            targetEntry.subscription = socketClient.createHandle(packet, socketClient.getName());
            return targetEntry.subscription;
        } else {
            // A count of zero or less means the last subscriber left and a delayed unsubscribe may
            // be pending for this entry.
            boolean canReuseEntry = targetEntry.refCount > 0;
            if (!canReuseEntry) {
                // Raising the count under the entry's lock makes a pending UnsubscribeTask, which
                // rechecks under the same lock, skip the entry; e.g. 0 becomes 1 and the task
                // returns.
                synchronized (targetEntry) {
                    targetEntry.updateRefCount(false);
                }
                // If the unsubscribe task already removed the entry, re-obtaining creates a fresh
                // idle one and this packet subscribes as the first.
                targetEntry = obtainEntry(packet, true);
                if (targetEntry.isIdle()) {
                    targetEntry.updateRefCount(false);
                    if (handler != null) {
                        targetEntry.addListener(handler);
                    }
                    targetEntry.request = packet;
                    socketClient.cachePacket(packet);
                    targetEntry.subscription = socketClient.createHandle(packet, socketClient.getName());
                    return targetEntry.subscription;
                }
            } else {
                synchronized (targetEntry) {
                    targetEntry.updateRefCount(false);
                }
            }
        }
        // Later subscribers join: they accept replies to the entry's first request and get the
        // stored response at once if there is one.
        if (handler != null) {
            targetEntry.addListener(handler);
            handler.ignoreReqIdMismatch = true;
        }
        // Read once so a concurrent clearAllResponses cannot null it between the check and its
        // use.
        Connection2 cachedResponse = targetEntry.response;
        if (cachedResponse != null) {
            // With a handler the replay carries this subscriber's own packet; without one,
            // SocketManager dispatches it against the entry's first request.
            if (handler != null) {
                // 已缓存的数据包回调
                handler.onReceiveMessage(packet, cachedResponse.getBaseMsg());
            } else {
                socketClient.dispatchResponse(targetEntry.request, cachedResponse);
            }
        }
        // A later subscriber gets a new handle for its own packet, not the entry's stored
        // subscription.
        return new QuoteHandle(packet, socketClient.getName());
    }

    /**
     * 取消订阅
     *
     * @param source
     */
    public boolean unsubscribe(Connection2 source) {

        // Returns false when the request ID was never registered or its entry has already been
        // removed.
        String key = reqToKey.get(source.getBaseMsg().getHead().getReqID());
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        CacheEntry curHandle = getEntry(key, false);
        if (curHandle == null) {
            return false;
        }
        long reqId = source.getBaseMsg().getHead().getReqID();
        // The first request's mapping stays while the entry lives, since dispatchResponse routes
        // replies for every subscriber through that ID.
        if (reqId != curHandle.request.getHead().getReqID()) {
            reqToKey.remove(reqId);
        }
        curHandle.removeListener(reqId);

        // Only a drop to exactly zero schedules removal; e.g. with two subscribers, the first
        // unsubscribe leaves 1 and nothing is posted.
        if (curHandle.updateRefCount(true) == 0) {
            cacheHandler.postDelayed(new DelayedUnsubscribeTask(this, key, curHandle, source), cacheTimeoutMs);
        }
        return true;
    }

    /**
     * Runs on the cache thread after the timeout and rechecks the entry by key before passing the
     * removal to SocketManager's task queue.
     */
    class DelayedUnsubscribeTask implements Runnable {
        final  SocketCache socketCache;
        final String key;
        final CacheEntry entry;
        final Connection2 packet;

        DelayedUnsubscribeTask(SocketCache socketCache, String key, CacheEntry entry, Connection2 packet) {
            this.socketCache = socketCache;
            this.key = key;
            this.entry = entry;
            this.packet = packet;
        }

        @Override
        public void run() {
            // Looked up again by key rather than using the captured entry, so an entry that is
            // already gone ends the task.
            CacheEntry entry = socketCache.getEntry(key, false);
            if(entry == null){
                return;
            }
            // A subscriber that arrived during the timeout raised the count, so the entry stays.
            if(entry.refCount > 0) {
                return;
            }
            SocketManager.getDefault().postTask(new UnsubscribeTask(this, entry));
        }

        /**
         * Performs the removal on SocketManager's task queue: drops the entry and its first
         * request ID, removes the cached packet, marks the request and sends the unsubscribe
         * message.
         */
        class UnsubscribeTask implements  Runnable {

            final DelayedUnsubscribeTask task;
            final CacheEntry entry;

            UnsubscribeTask(DelayedUnsubscribeTask task, CacheEntry entry) {
                this.task = task;
                this.entry = entry;
            }

            @Override
            public void run() {
                try {
                    // Unlocked early exit; the check is repeated under the lock because subscribe
                    // can raise the count in between.
                    if(entry.refCount > 0) {
                        return;
                    }
                    synchronized (task.entry) {
                        if(entry.refCount > 0) {
                            return;
                        }
                        task.socketCache.reqToKey.remove(task.entry.request.getHead().getReqID());
                        task.socketCache.removeEntry(task.key);

                        task.socketCache.socketClient.removePacket((int) entry.request.getBaseMsg().getHead().getReqID());
                        entry.request.setStatus(2);

                        // The unsubscribe message is built from the first request's message; if
                        // conversion gives null, nothing is sent and only a log line is written.
                        BaseProto.BaseMsg baseMsg = QuoteConverter.toUnsubscribeMsg(entry.request.getBaseMsg());
                        if (baseMsg != null) {
                            // 封包并发送
                            Connection2 s = Connection2.create(baseMsg, null);
                            SocketManager.getDefault().sendPacket(s);
                        } else {
                            AiApiProvider.log("unsubscribe baseMsg is null");
                        }

                    }
                } catch (Throwable e) {
                    // Catching Throwable keeps anything thrown during removal or sending from
                    // leaving this run method.
                    e.printStackTrace();
                }
            }

        }
    }
}
