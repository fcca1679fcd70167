/*
 * Coordinates a package's life. Submit starts a send timeout and hands the package to the queue;
 * failures and timeouts cancel that timeout and pass through the retry handler; results reach the
 * controller through deliver. The timeout and retry handlers both call back into this engine and
 * read its config, so the config set here governs timeout lengths and retry limits. A package
 * flagged as handled by a timeout is skipped by the retry path and by clearPackages, so those
 * paths do not deliver it again.
 */
package app.iohandler;

import java.util.ArrayList;

class IoEngine {

    private IoQueue queue;

    private IoController facade;

    private IoExecutor executor;

    private BaseSink backupSink;

    private AbstractIoUnit primarySink;

    private IoConfig config;

    private SendTimeoutHandler sendTimeout;

    private RetryHandler retryHandler;

    public IoEngine(IoController facade) {
        this.facade = facade;
        queue = new IoQueue(this);
        // Default config so getConfig is not null before the controller sets one; setConfig also
        // refuses null.
        config = new IoConfig();
        sendTimeout = new SendTimeoutHandler(this);
        retryHandler = new RetryHandler(this);
    }

    public void clear() {
        IoLog.log("----clear");
        queue.clear();
        sendTimeout.clear();
    }

    public IoConfig getConfig() {
        return config;
    }

    public IoExecutor getExecutor() {
        return executor;
    }


    void clearPackages(ArrayList<IoPackage> packages) {
        if (packages == null || packages.isEmpty()) {
            return;
        }
        // Each package has its send timeout cancelled and is delivered unless a timeout already
        // delivered it.
        for (IoPackage pkg : packages) {
            IoLog.log("clearup IOPackage: " + pkg.getKey());
            this.sendTimeout.onResponse(pkg);
            if (!pkg.isHandled()) {
                facade.deliver(pkg);
            }
        }
    }

    public void dispatch(IoPackage pkg) {
        int type = pkg.getType();
        if (type == 2) {
            throw null;
        }
        facade.deliver(pkg);
    }

    void handleFailure(IoPackage pkg) {
        // Cancelling first stops a pending timeout from delivering the package again after it is
        // dispatched.
        this.sendTimeout.onResponse(pkg);
        this.retryHandler.onFailure(pkg);
    }

    void cancelRequest(IoRequest item) {
        if (item != null) {
            // A new package carries the request's key, which is all the scheduler uses to find the
            // pending timeout.
            IoPackage temp = new IoPackage(item);
            this.sendTimeout.onResponse(temp);
            if (item.getType() == 2) {
                throw null;
            }
        }
    }

    void handleTimeout(IoPackage pkg) {
        this.sendTimeout.onResponse(pkg);
        this.retryHandler.onFailure(pkg);
    }

    /**
     * Reached from the timeout path after the package has been marked handled.
     */
    void deliverTimeout(IoPackage pkg) {
        facade.deliver(pkg);
    }

    public void submit(IoPackage pkg) {
        if (pkg != null) {
            // onSent cancels any earlier timeout under the same key before scheduling, so a
            // resubmitted retry restarts its timer.
            this.sendTimeout.onSent(pkg);
            queue.submit(pkg);
        }
    }

    public void setConfig(IoConfig config) {
        if (config != null) {
            this.config = config;
        }
    }

    public void setExecutor(IoExecutor executor) {
        this.executor = executor;
    }

    public void start() {
        IoLog.log("----start");
        queue.start();
        if (!config.isAutoStart()) {
            queue.setEnabled(true);
        }
        if (this.backupSink != null && config.isTimeoutEnabled()) {
            throw null;
        }
        if (this.primarySink != null && config.isAutoStart()) {
            throw null;
        }
    }

    public void stop() {
        IoLog.log("----stop");
        queue.stop();
        if (this.backupSink != null) {
            throw null;
        }
    }
}
