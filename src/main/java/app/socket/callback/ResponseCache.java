/*
 * Connection listener tied to one client; the constructor adds it to the client's RequestQueue, so
 * the client's dispatcher must already exist.
 */
package app.socket.callback;

import app.socket.ConnectionListener2;
import app.socket.SocketClient;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ResponseCache implements ConnectionListener2 {

	private final SocketClient client;
	private final Map<Integer, ?> cache = new ConcurrentHashMap<>();

	public ResponseCache(SocketClient client) {
		this.client = client;

		client.getQueue().addListener(this);
	}

}
