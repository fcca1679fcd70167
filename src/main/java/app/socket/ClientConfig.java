/*
 * Abstract client settings: subclasses supply the name, retry count and keep-alive flag that
 * SocketClient.connect passes to the session.
 */
package app.socket;

public abstract class ClientConfig {

	private long timeout = 30L;
	private String name = "SocketClient";
	private int retryCount;

	protected ClientConfig(int timeout, int retryCount) {
		this.timeout = timeout;
		this.retryCount = retryCount;
	}

	public abstract String getName();

	public abstract int getRetryCount();

	public abstract boolean isKeepAlive();
}
