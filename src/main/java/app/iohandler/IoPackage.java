/*
 * Wraps a request with the state the engine tracks for it: a retry count and a flag set once a
 * timeout has delivered it. Priority and sequence are copied at construction for ordering, while
 * key and type are read from the request on each call.
 */
package app.iohandler;

/**
 * Io请求
 */
public class IoPackage {

    private IoRequest item;

    // 标记为已超时处理
    private boolean handled;

    // 优先级
    private int priority;

    private int sequence;

    private int retryCount;

    /**
     * A null request throws here, since its priority is read at once.
     */
    public IoPackage(IoRequest item) {
        this.item = item;
        this.priority = item.getPriority();
        this.sequence = item.getSequence();
    }

    public int getSequence() {
        return sequence;
    }

    public IoRequest getItem() {
        return item;
    }

    public String getKey() {
        return item.getKey();
    }

    public int getPriority() {
        return priority;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getType() {
        return item.getType();
    }

    /**
     * Only type 3 requests go through retry; others are dispatched on their first failure.
     */
    public boolean isRetryable() {
        return item.getType() == 3;
    }

    /**
     * Type 1 requests never get a send timeout.
     */
    public boolean needsTimeout() {
        return item.getType() != 1;
    }

    public boolean isHandled() {
        return handled;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setHandled(boolean handled) {
        this.handled = handled;
    }

    public boolean isTypeThree() {
        return item.getType() == 3;
    }
}
