/*
 * Shows queued dialogs one at a time. addDialog enqueues a dialog and tries to show it;
 * QueuedDialog.show pauses the queue, and its dismiss unpauses it and shows the next dialog. The
 * pause flag is the state that holds later dialogs back.
 */
package com.soltetec.newstar.support;

import com.nortevio.logutil.Logger;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class DialogQueue {

	private static DialogQueue INSTANCE = new DialogQueue();
	private  boolean paused;
	BlockingQueue<QueuedDialog> queue;


	private DialogQueue() {
		queue = new LinkedBlockingQueue<QueuedDialog>();
		paused = false;
	}

	public static DialogQueue getInstance() {
		return INSTANCE;
	}

	private void putInQueue(QueuedDialog queuedDialog) {
		try {
			queue.put(queuedDialog);
		} catch (InterruptedException e) {
			Logger.logException(e);
		}
	}

	public void addDialog(QueuedDialog dialog) {
		putInQueue(dialog);
		showNext();
	}

	public void setPaused(boolean status) {
		paused = status;
	}


	public  void showNext() {
		try {
			if (!paused) {
				// The 1 ms timed poll returns null on an empty queue. A polled dialog that is
				// already showing is taken off the queue and not shown again.
				QueuedDialog last = queue.poll(1, TimeUnit.MILLISECONDS);
				if (last != null && !last.isShowing()) {
					last.show();
				}
			}
		} catch (InterruptedException e) {
			Logger.logException(e);
		}
	}
}
