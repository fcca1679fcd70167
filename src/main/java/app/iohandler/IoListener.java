/*
 * Receives each finished request; the controller passes it the unwrapped request.
 */
package app.iohandler;

public interface IoListener<T extends IoRequest> {
    void onItemReady(T item);
}
