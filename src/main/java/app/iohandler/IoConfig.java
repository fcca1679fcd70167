/*
 * Holds the switches and limits the engine reads for timeouts, send timeouts, retries and auto
 * start. Fields are set only in the constructor and read through getters, so a new instance has
 * every switch off.
 */
package app.iohandler;

public class IoConfig {

    private boolean timeoutEnabled;

    //20000ms
    private long timeoutMillis;

    /**
     * Not set in the constructor, so it stays at Java's default of false; it gates every send
     * timeout schedule and cancel.
     */
    private boolean sendTimeoutEnabled;

    private boolean retryEnabled;

    /**
     * Retries stop once a package's count reaches this; zero or less means no retry.
     */
    private int maxRetries;

    private boolean autoStart;

    public IoConfig() {
        timeoutEnabled = false;
        timeoutMillis = 20000;
        retryEnabled = false;
        maxRetries = 3;
        autoStart = false;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public long getTimeoutMillis() {
        return timeoutMillis;
    }

    public boolean isAutoStart() {
        return autoStart;
    }

    public boolean isTimeoutEnabled() {
        return timeoutEnabled;
    }

    public boolean isRetryEnabled() {
        return retryEnabled;
    }

    public boolean isSendTimeoutEnabled() {
        return sendTimeoutEnabled;
    }
}
