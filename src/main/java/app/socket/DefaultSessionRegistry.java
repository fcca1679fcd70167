/*
 * Default SessionRegistry returned by SocketClient.createRegistry; it only holds thread-safe
 * containers: a copy-on-write session list, a concurrent map of frames keyed by integer, and a
 * synchronized set.
 */
package app.socket;

import app.socket.protocol.MessageFrame;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class DefaultSessionRegistry implements SessionRegistry {

	private final Collection<?> sessions = new CopyOnWriteArrayList<>();
	private final Map<Integer, MessageFrame> responses = new ConcurrentHashMap<>();
	private final Set<?> activeRequests = Collections.synchronizedSet(new HashSet<>());
}
