package com.soltetec.newstar.module.contact.quotation;

import app.socket.ClientConfig;

import com.soltetec.newstar.base.format.KvStore;

/**
 * Func: 行情服务器的配置类
 */
public class QuoteServerConfig extends ClientConfig {
    private boolean testMode = false;

    public QuoteServerConfig(boolean testMode) {
        super(60,30);
        this.testMode = testMode;
    }

    /**
     * The host name does not depend on testMode. It comes from the quote socket settings
     * (NBApplication.SOCKET_SETTINGS, key contract_host); the built-in name is the default.
     */
    @Override
    public String getName() {
        return KvStore.getStringOrDefault("quote_socket_settings", "contract_host", "quote2.example");
    }

    @Override
    public int getRetryCount() {
        return 9999;
    }

    @Override
    public boolean isKeepAlive() {
        return false;
    }
}
