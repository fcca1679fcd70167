/*
 * Contract for quote traffic on a connection: an open notice, each received protobuf message, and
 * messages routed as errors, which QuoteMsgHandler also calls itself for non-OK responses.
 */
package com.lorneza.socketprovider.callback;

import com.lorneza.app.stock.protobuf.BaseProto;
import com.lorneza.socketprovider.Connection2;

public interface QuoteMsgListener {

    /**
     * 连接成功
     */
    void onOpen(Connection2 connection);

    /**
     * 接收消息
     */
    void onReceiveMessage(Connection2 connection, BaseProto.BaseMsg msg);

    /**
     * 错误消息
     */
    void onErrorMessage(Connection2 connection, BaseProto.BaseMsg msg);
}
