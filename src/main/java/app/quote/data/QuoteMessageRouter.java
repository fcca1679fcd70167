/*
 * Routes decoded quote responses to QuoteDataHandler by message id, and keeps the records that
 * link numeric request ids to string keys and their attachments. A caller gets or creates an id
 * for a key with getRequestId and stores context under that key with putAttachment. When a
 * response arrives, the handler can recover the context with getAttachment(requestId). Heartbeats
 * from the server are answered at once.
 */
package app.quote.data;

import com.nortevio.logutil.Logger;
import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.jincetrade.tradecommon.proto.JinceBaseProto;
import com.jincetrade.tradecommon.proto.JinceMsgIDProto;

import app.socket.protocol.MessageFrame;
import app.socket.protocol.Request;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class QuoteMessageRouter {
    private QuoteConnection connection;
    private QuoteDataHandler handler;
    /**
     * Two-way map between request id and key: each key has at most one id and each id at most one
     * key.
     */
    private BiMap<Long, String> requestIds = HashBiMap.create();
    /**
     * Attachments are stored by key; getAttachment reaches them through requestIds.
     */
    private Map<String, Object> attachments = new HashMap<>();
    /**
     * Id counter; the first id issued is 1001.
     */
    private AtomicLong nextId = new AtomicLong(1000);
    private long pendingId = -1;

    public QuoteMessageRouter(QuoteConnection connection) {
        this.connection = connection;
        this.handler = new QuoteDataHandler(this, connection);
    }

    private void sendHeartbeat() {
        // The head and message are built as protobuf. The frame comes from the protocol writing a
        // HEARTBEAT command request, and the protobuf message is then attached to it.
        JinceBaseProto.BaseHead head = QuoteProtoUtils.createHead(12, JinceMsgIDProto.EnumMsgID.Msg_Heartbeat);
        JinceBaseProto.BaseMsg message = JinceBaseProto.BaseMsg.newBuilder().setHead(head).build();

        MessageFrame frame = connection.getProtocol().write(new Request.RequestBuilder2().setCommand(DataType.HEARTBEAT.getValue()).build());
        frame.setMessage(message);
        frame.setFlush(true);
        connection.getSession().send(frame);
    }

    public QuoteDataHandler getHandler() {
        return handler;
    }

    public Long getRequestId(String key) {
        // A known key returns its earlier id, so repeated requests for one key share an id.
        Long id = requestIds.inverse().get(key);
        if (id == null) {
            // If the counter has overflowed to a negative value, that value becomes the id and the
            // counter restarts at 1000. Otherwise the counter is incremented first, giving 1001,
            // 1002 and so on.
            if (nextId.get() < 0) {
                id = nextId.getAndSet(1000);
            } else {
                id = nextId.incrementAndGet();
            }
            // forcePut removes any other key already bound to this id, keeping the map one-to-one.
            requestIds.forcePut(id, key);
        }
        return id;
    }

    public Object getAttachment(long requestId) {
        // An unknown id gives null. A known id gives whatever was stored under its key, which may
        // itself be null.
        String key = requestIds.get(requestId);
        if (key == null) {
            return null;
        }
        return attachments.get(key);
    }

    /**
     * 拿到响应数据之后传递到这里分发
     */
    public void dispatch(MessageFrame frame) throws InvalidProtocolBufferException {
        long requestId = frame.getReqId();
        ByteString data = frame.getData();
        Logger.debugWithTag("---msg", "---msgID: " + frame.getMsgID() + ", msgData" + data.toString());
        // Message ids without a case here are logged and ignored.
        switch (frame.getMsgID()) {
            case Msg_Heartbeat: {
                // 目前quote未做定时发心跳包
                sendHeartbeat();
                break;
            }
            case Msg_Quotation_RspDyna: {
                handler.handleDyna(requestId, frame.getMsgID(), data);
                break;
            }
            case Msg_Quotation_RspKline: { // K线
                handler.handleKline(requestId, frame.getMsgID(), data);
                break;
            }
            case Msg_Quotation_RspKlineIndicat: { // 指标K线
                // Indicator K-lines are the only case handed over without the message id.
                handler.handleKlineIndicator(requestId, data);
                break;
            }
            case Msg_Quotation_RspMin: { // 分时
                handler.handleMin(requestId, frame.getMsgID(), data);
                break;
            }
            case Msg_Quotation_RspMMP: { // 盘口
                handler.handleMMP(requestId, frame.getMsgID(), data);
                break;
            }
            case Msg_Quotation_RspTick: { // 最新成交
                handler.handleTick(requestId, frame.getMsgID(), data);
                break;
            }
            case Msg_Quotation_RspStatistics: { //动态码表
                handler.handleStatistics(requestId, frame.getMsgID(), data);
                break;
            }
            case Msg_Quotation_RspStatic: { //静态码表
                handler.handleStatic(requestId, frame.getMsgID(), data);
                break;
            }
            case Msg_Quotation_RspInstrumentList: { //合约交易列表
                handler.handleInstrumentList(requestId, frame.getMsgID(), data);
                break;
            }
            case Msg_Quotation_RspInstrumentStatus: { //订阅合约交易状况
                handler.handleInstrumentStatus(requestId, frame.getMsgID(), data);
                break;
            }
        }
    }

    public void putAttachment(String key, Object attachment) {
        // A later put under the same key replaces the earlier attachment.
        attachments.put(key, attachment);
    }
}
