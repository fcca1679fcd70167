/*
 * Per-request timeout: fire or restart schedules TimeoutCallback on a fresh Timer and cancel stops
 * it; RequestList drives both as contexts are added and removed.
 */
package app.socket;

import app.socket.protocol.Request;
import com.nortevio.logutil.Logger;

import java.util.Timer;
import java.util.TimerTask;

public class RequestContext implements ResponseHandler {

	private long timeoutSeconds;
	private Request request;
	private ResponseHandler responseHandler;

	private Timer timer;
	private TimeoutCallback timeoutCallback;

	public RequestContext() {
	}

	public void restart() {
		fire();
	}

	public void cancel() {
		Logger.debug("remove from queue: " + toString());
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	public void fire() {
		if (timer != null)
			timer.cancel();
		// A new Timer is made on each call, since a cancelled java.util.Timer rejects further
		// tasks.
		timer = new Timer();
		// The delay is in milliseconds, so timeoutSeconds 5 gives 5000; the callback then runs on
		// the timer's background thread, not the caller's.
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				timeoutCallback.onTimeout(RequestContext.this);
			}
		}, timeoutSeconds * 1000);
	}

	@Override
	public String toString() {
		return "RequestContext{" + "request=" + request + ", responseHandler=" + responseHandler + '}';
	}

	public interface TimeoutCallback {
		void onTimeout(RequestContext requestContext);
	}
}
