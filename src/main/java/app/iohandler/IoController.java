/*
 * Public front of the I/O handler: callers submit, cancel, start, stop and clear requests here,
 * and each call is forwarded to an engine built in the constructor. Requests are wrapped in a
 * package on the way in, and results come back through deliver, which unwraps the request for the
 * listener.
 */
package app.iohandler;

public class IoController {

    public IoConfig config;
    private IoEngine engine;
    private IoListener listener;

    public IoController() {
        engine = new IoEngine(this);
        config = new IoConfig();
        // The engine builds its own config as well; this call makes both point at the same
        // instance.
        engine.setConfig(config);
    }

    public void clear() {
        engine.clear();
    }

    /**
     * 内部使用的方法，供 engine 调用
     */
    void deliver(IoPackage pkg) {
        // With no listener set, results are dropped.
        if (listener != null) {
            listener.onItemReady(pkg.getItem());
        }
    }

    public void remove(IoRequest item) {
        engine.cancelRequest(item);
    }

    public void submit(IoRequest item) {
        IoPackage pkg = new IoPackage(item);
        engine.submit(pkg);
    }

    public void setConfig(IoConfig config) {
        // A null config is stored here but ignored by the engine, which keeps its previous one.
        this.config = config;
        engine.setConfig(config);
    }

    public void setExecutor(IoExecutor executor) {
        engine.setExecutor(executor);
    }

    public void setListener(IoListener listener) {
        this.listener = listener;
    }

    public void start() {
        engine.start();
    }

    public void stop() {
        engine.stop();
    }
}
