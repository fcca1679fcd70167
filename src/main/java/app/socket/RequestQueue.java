/*
 * Thread-safe list of ConnectionListener2 instances; addListener ignores a listener already
 * present by equals, so registering twice keeps one entry.
 */
package app.socket;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RequestQueue {

	private final List<ConnectionListener2> queue = Collections.synchronizedList(new ArrayList<ConnectionListener2>());

	public void addListener(ConnectionListener2 connectionListener) {
		if (!queue.contains(connectionListener)) {
			queue.add(connectionListener);
		}
	}
}
