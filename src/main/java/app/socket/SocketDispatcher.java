/*
 * Bridges session events to the client: the constructor registers the dispatcher as both packet
 * listener and connection callback on the client's session, and each received frame is passed to
 * SocketClient.onPacket. Sent-frame and connection lifecycle events are accepted but do nothing,
 * and the dispatcher owns the RequestQueue that ResponseCache joins.
 */
package app.socket;

import app.socket.protocol.Connection2;
import app.socket.protocol.ConnectionCallback;
import app.socket.protocol.MessageFrame;
import app.socket.protocol.PacketListener;
import app.socket.queue.RequestList;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class SocketDispatcher implements PacketListener, ConnectionCallback {

	/**
	 * A RequestList, so adding a RequestContext starts its timeout timer and removing it cancels
	 * the timer.
	 */
	private final List<RequestContext> requests = new RequestList();
	private final Set<?> handlers = Collections.synchronizedSet(new HashSet<>());
	private final List<?> listeners = new CopyOnWriteArrayList<>();

	protected final SocketClient client;
	private final RequestQueue queue;

	private ResponseHandler responseHandler;

	public SocketDispatcher(final SocketClient client) {
		this.client = client;
		this.queue = new RequestQueue();
		// Requires client.getSession() to be non-null already, which SocketClient ensures by
		// creating the session before the dispatcher.
		client.getSession().addPacketListener(this);
		client.getSession().addConnectionCallback(this);
	}

	@Override
	public void onSent(final MessageFrame packet) {
	}

	@Override
	public void onReceivedPacket(final MessageFrame resp) {
		client.onPacket(resp);
	}

	@Override
	public void onOpen(Connection2 connection) {
	}

	@Override
	public void onClose() {
	}

	@Override
	public void onException(Exception e) {
	}

	@Override
	public void onStatus(final int status) {

	}

	public SocketClient getClient() {
		return client;
	}

	public RequestQueue getQueue() {
		return queue;
	}

	public void setResponseHandler(ResponseHandler responseHandler) {
		this.responseHandler = responseHandler;
	}
}
