/*
 * Starts a send timeout for each submitted package and cancels it when a response, failure or
 * cancel arrives, gated by the config switch and the package type. When the scheduler fires, the
 * package is marked handled and passed to the engine for delivery, so the retry and clear paths
 * then skip it.
 */
package app.iohandler;

public class SendTimeoutHandler implements TimeoutScheduler.TimeoutListener {

    private IoEngine engine;

    private TimeoutScheduler scheduler;

    public SendTimeoutHandler(IoEngine engine) {
        this.engine = engine;
        scheduler = new TimeoutScheduler(engine);
        scheduler.setListener(this);
    }

    private void scheduleTimeout(IoPackage pkg) {
        if (engine.getConfig().isSendTimeoutEnabled() && pkg.needsTimeout()) {
            scheduler.schedule(pkg);
        }
    }

    private void cancelTimeout(IoPackage pkg) {
        // Gated like scheduling, so with the switch off there is no timer to cancel.
        if (engine.getConfig().isSendTimeoutEnabled() && pkg.needsTimeout()) {
            scheduler.cancel(pkg);
        }
    }

    @Override
    public void onTimeout(IoPackage pkg) {

        // Drops the pending entry for this key so later cancels find nothing.
        cancelTimeout(pkg);

        IoLog.log("send text time out, primaryKey = " + pkg.getKey());

        //标记为HANDLED，避免重复回调
        pkg.setHandled(true);
        engine.deliverTimeout(pkg);

    }

    public void clear() {
        scheduler.cancelAll();
    }


    public void onSent(IoPackage pkg) {
        // Cancel first: the scheduler keeps one task per key, and a second put would leave the
        // older task posted but untracked.
        cancelTimeout(pkg);
        scheduleTimeout(pkg);
    }

    public void onResponse(IoPackage pkg) {
        cancelTimeout(pkg);
    }
}
