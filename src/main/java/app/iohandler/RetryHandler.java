/*
 * Decides after a failure or timeout whether a package is resubmitted to the engine or dispatched
 * as its final result.
 */
package app.iohandler;

public class RetryHandler {

    private IoEngine engine;

    public RetryHandler(IoEngine engine) {
        this.engine = engine;
    }

    private void retry(IoPackage pkg) {

        // With max 3, counts 0, 1 and 2 resubmit as 1, 2 and 3; at count 3 the package is
        // dispatched.
        int maxRetries = engine.getConfig().getMaxRetries();
        boolean retryEnabled = engine.getConfig().isRetryEnabled();
        int retryCount = pkg.getRetryCount();

        //retry
        if (retryEnabled
                && maxRetries > 0
                && retryCount < maxRetries) {
            // The count is raised before resubmitting so the next failure sees the new value.
            pkg.setRetryCount(++retryCount);
            engine.submit(pkg);
        } else {
            engine.dispatch(pkg);
        }
    }

    public void onFailure(IoPackage pkg) {
        //already handled by timeout
        if (pkg.isHandled()) {
            return;
        }

        if (engine.getConfig().isRetryEnabled() && pkg.isRetryable()) {
            retry(pkg);
        } else {
            engine.dispatch(pkg);
        }
    }

}
