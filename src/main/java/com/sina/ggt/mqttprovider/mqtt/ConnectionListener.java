/*
 * Receives every status change that a Connection pushes.
 */
package com.sina.ggt.mqttprovider.mqtt;

public interface ConnectionListener {
    void onConnectChanged(ConnectionStatus status);
}
