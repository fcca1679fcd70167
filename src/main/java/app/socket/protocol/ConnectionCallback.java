/*
 * Receives connection lifecycle events: open, close, exceptions and integer status updates.
 */
package app.socket.protocol;

public interface ConnectionCallback {

	void onOpen(Connection2 connection);

	void onClose();

	void onException(Exception e);

	void onStatus(int status);

}
