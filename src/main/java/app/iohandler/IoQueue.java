/*
 * Holds packages in a priority queue that submit fills and one daemon worker drains. start and
 * stop are synchronized, so at most one worker is stored at a time. A worker exits once it is no
 * longer the stored one.
 */
package app.iohandler;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Packages waiting to be written, highest priority first and then in sequence order. One worker
 * thread, running between start and stop, hands them to the engine's executor while the queue is
 * enabled; a failed write goes back to the engine.
 */
class IoQueue {

    private final IoEngine engine;
    /**
     * Unbounded, so add never blocks; 11 is only the initial capacity.
     */
    private final PriorityBlockingQueue<IoPackage> packages = new PriorityBlockingQueue<>(11, new IoPackageComparator());
    private volatile boolean enabled;
    private volatile Thread worker;

    IoQueue(IoEngine engine) {
        this.engine = engine;
    }

    void submit(IoPackage pkg) {
        packages.add(pkg);
    }

    void clear() {
        packages.clear();
    }

    void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    synchronized void start() {
        if (worker != null) {
            return;
        }
        // Each start overwrites enabled from the config, so a setEnabled made before start is
        // lost.
        enabled = engine.getConfig().isAutoStart();
        worker = new Thread(this::run, "io-queue");
        worker.setDaemon(true);
        worker.start();
    }

    synchronized void stop() {
        enabled = false;
        if (worker != null) {
            worker.interrupt();
            worker = null;
        }
    }

    private void run() {
        Thread self = Thread.currentThread();
        // The loop checks thread identity rather than a flag, so an old worker ends even if start
        // has since stored a new one.
        while (worker == self) {
            IoPackage pkg;
            try {
                if (!enabled) {
                    // While disabled, packages stay queued and the worker wakes every 50 ms to
                    // recheck.
                    Thread.sleep(50);
                    continue;
                }
                // The timed poll lets the loop recheck worker and enabled at least every 200 ms.
                pkg = packages.poll(200, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                // The interrupt from stop lands here, so no package is taken and the thread ends.
                return;
            }
            if (pkg == null) {
                continue;
            }
            IoExecutor executor = engine.getExecutor();
            try {
                if (executor == null) {
                    throw new IllegalStateException("no executor");
                }
                executor.execute(pkg.getItem());
            } catch (Exception e) {
                IoLog.log("send failed: " + pkg.getKey() + " " + e.getMessage());
                engine.handleFailure(pkg);
            }
        }
    }
}
