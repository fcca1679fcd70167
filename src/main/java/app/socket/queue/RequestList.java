/*
 * Request list that ties RequestContext timers to membership: inserting through add or addAll
 * restarts a context's timer, and removing through remove, removeAll or clear cancels it.
 */
package app.socket.queue;

import app.socket.RequestContext;

import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class RequestList extends CopyOnWriteArrayList<RequestContext> {

	private void attach(final RequestContext requestContext) {
		// A context already in the list is not restarted, so adding it twice keeps its running
		// timer; null is skipped here but still stored by the caller.
		if (requestContext != null && !contains(requestContext)) {
			requestContext.restart();
		}
	}

	private void detach(RequestContext requestContext) {
		if (requestContext != null) {
			requestContext.cancel();
		}
	}

	@Override
	public boolean addAll(Collection<? extends RequestContext> c) {
		for (RequestContext requestContext : c) {
			attach(requestContext);
		}
		return super.addAll(c);
	}

	@Override
	public void clear() {
		// The copy-on-write iterator walks a snapshot, so each context present at the call is
		// cancelled before the list empties.
		Iterator<RequestContext> requestContextIterator = iterator();
		while (requestContextIterator.hasNext()) {
			detach(requestContextIterator.next());
		}
		super.clear();
	}

	@Override
	public void add(int index, RequestContext element) {
		attach(element);
		super.add(index, element);
	}

	@Override
	public boolean add(RequestContext requestContext) {
		attach(requestContext);
		return super.add(requestContext);
	}

	@Override
	public RequestContext remove(int index) {
		RequestContext requestContext = super.remove(index);
		detach(requestContext);
		return requestContext;
	}

	@Override
	public boolean removeAll(Collection<?> c) {
		// Cancels every context named in c, even ones not in the list, and a non-RequestContext
		// element throws ClassCastException.
		for (Object o : c) {
			detach((RequestContext) o);
		}
		return super.removeAll(c);
	}

	@Override
	public boolean remove(Object o) {
		if (o != null) {
			detach((RequestContext) o);
		}
		return super.remove(o);
	}

}
