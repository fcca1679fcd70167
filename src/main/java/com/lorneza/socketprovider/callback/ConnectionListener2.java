/*
 * Callbacks a connection owner implements to hear of connecting, login outcome, disconnect,
 * reconnect attempts and heartbeats.
 */
package com.lorneza.socketprovider.callback;

public interface ConnectionListener2 {
    /**
     * 连接成功
     */
    void onConnected();

    /**
     * 登录回调
     */
    void onLoginResult(boolean success);


    /**
     * 连接断开回调
     */
    void onDisconnected();

    /**
     * 重连回调
     */
    void onReconnecting();

    /**
     * 连接心跳包
     */
    void onHeartbeat(long alive);
}
