package com.lorneza.socketprovider;

import com.google.protobuf.MessageLite;
import com.lorneza.app.stock.protobuf.BaseProto;
import com.lorneza.data.Stock;

import app.iohandler.IoRequest;

/**
 * One message on a quote socket: a request the app sends (with the stock it is for and the
 * request body it carries) or a message read from the socket. Status: 0 new, 1 sent, 2 canceled.
 */
public class Connection2 implements IoRequest {

    private final BaseProto.BaseMsg msg;
    private final Stock stock;
    private final MessageLite request;
    private final boolean subscription;
    /** 1: no send timeout (unsubscribe of all); 3: a request that may be retried. */
    private final int type;
    private volatile int status;
    private int seqId;

    private Connection2(BaseProto.BaseMsg msg, Stock stock, MessageLite request, boolean subscription, int type) {
        this.msg = msg;
        this.stock = stock;
        this.request = request;
        this.subscription = subscription;
        this.type = type;
    }

    public static Connection2 create(BaseProto.BaseMsg msg, Stock stock) {
        return new Connection2(msg, stock, null, false, 3);
    }

    public static Connection2 createForAll(BaseProto.BaseMsg msg, Stock stock) {
        return new Connection2(msg, stock, null, false, 1);
    }

    public static Connection2 create(BaseProto.BaseMsg msg, Stock stock, MessageLite request, boolean subscription) {
        return new Connection2(msg, stock, request, subscription, 3);
    }

    public BaseProto.BaseMsg getMsg() {
        return msg;
    }

    public BaseProto.BaseMsg getBaseMsg() {
        return msg;
    }

    public BaseProto.BaseHead getHead() {
        return msg == null ? null : msg.getHead();
    }

    public BaseProto.BaseHead getRequestHead() {
        return getHead();
    }

    /** The body of the request as built, e.g. a Service.RequestKline; null for read messages. */
    public MessageLite getRequest() {
        return request;
    }

    public Stock getStock() {
        return stock;
    }

    public boolean isSubscription() {
        return subscription;
    }

    public boolean isSubscribe() {
        return subscription;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getReqId() {
        return msg == null ? 0 : msg.getHead().getReqID();
    }

    public void setSeqId(int seqId) {
        this.seqId = seqId;
    }

    @Override
    public String getKey() {
        return String.valueOf(getReqId());
    }

    @Override
    public int getSequence() {
        return seqId;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public int getType() {
        return type;
    }
}
