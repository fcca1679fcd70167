package com.soltetec.newstar.module.contact.quotation;

import app.socket.ClientConfig;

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
     * The host name is fixed and does not depend on testMode.
     */
    @Override
    public String getName() {
        return "quote2.example";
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
