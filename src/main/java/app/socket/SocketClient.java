/*
 * Abstract socket client that assembles its parts in the constructor: a Protocol, a Connection2
 * session built around it, a registry, a SocketDispatcher and a ResponseCache. The session routes
 * outgoing frames to writePacket and closes to onClosed, while the dispatcher routes received
 * frames to onPacket. connect hands the current config to the session before opening it.
 */
package app.socket;

import app.socket.protocol.Connection2;
import app.socket.protocol.MessageFrame;
import app.socket.protocol.Protocol;
import app.socket.callback.ResponseCache;

import java.io.OutputStream;

public abstract class SocketClient {

	protected final Connection2 session;
	protected final SessionRegistry registry;
	protected final SocketDispatcher dispatcher;

	protected final ResponseCache listener;

	protected ClientConfig config;

	public SocketClient(ClientConfig config) {
		this.config = config;

		// Order matters: the dispatcher constructor reads getSession(), and ResponseCache reads
		// getQueue() through the dispatcher, so session must be set before createDispatcher and
		// dispatcher before createListener. Subclass overrides of these factories run before the
		// subclass's own field initializers.
		Protocol protocol = createProtocol();
		session = createSession(protocol);
		registry = createRegistry();
		dispatcher = createDispatcher(this);
		dispatcher.setResponseHandler(new ResponseHandler() {
			
		});

		listener = createListener();
	}

	/**
	 * Reads config on every call, so a setConfig made before connect takes effect.
	 */
	public void connect() throws Exception {
		session.setup(config.getName(), config.getRetryCount(), config.isKeepAlive());
		session.connect();
	}

	public ResponseCache createListener() {
		return new ResponseCache(this);
	}

	public SessionRegistry createRegistry() {
		return new DefaultSessionRegistry();
	}

	public Connection2 createSession(final Protocol protocol) {

		return new Connection2() {

			@Override
			public void write(OutputStream out, MessageFrame packet) {
				SocketClient.this.writePacket(out, packet);
			}

			@Override
			public void onClose(Connection2 connection) {
				SocketClient.this.onClosed();
			}

			@Override
			protected Protocol provideProtocol() {
				return protocol;
			}
		};
	}

	protected abstract Protocol createProtocol();

	public abstract SocketDispatcher createDispatcher(SocketClient client);

	public abstract void writePacket(OutputStream out, MessageFrame packet);

	public abstract void onPacket(MessageFrame packet);

	public abstract void onClosed();

	public RequestQueue getQueue() {
		return getDispatcher().getQueue();
	}

	public Protocol getProtocol() {
		return session.getProtocol();
	}

	public SocketDispatcher getDispatcher() {
		return dispatcher;
	}

	public Connection2 getSession() {
		return session;
	}

	public boolean isConnected() {
		return session.isConnected();
	}

	public void setConfig(ClientConfig config) {
		this.config = config;
	}
}
