/*
 * Lifecycle states reported to ConnectionListener; NONE is the starting value.
 */
package com.sina.ggt.mqttprovider.mqtt;

public enum  ConnectionStatus {
    CONNECTING,
    CONNECTED,
    DISCONNECTING,
    DISCONNECTED,
    ERROR,
    NONE
}
