/*
 * Socket settings on top of IoConfig: automatic reconnect with effectively unlimited retries, and
 * a send timeout switched by enabled.
 */
package com.lorneza.socketprovider.config;

import app.iohandler.IoConfig;

public class ConnectConfig extends IoConfig {
    public boolean autoReconnect = true;
    public int maxRetry = Integer.MAX_VALUE;
    public long timeoutMillis2 = 5000;
    public boolean enabled = true;

    @Override
    public boolean isSendTimeoutEnabled() {
        return enabled;
    }

}
