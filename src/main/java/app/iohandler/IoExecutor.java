/*
 * Callback that performs one request and may throw any checked exception.
 */
package app.iohandler;

public interface IoExecutor {
    void execute(IoRequest item) throws Exception;
}
