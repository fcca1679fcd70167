/*
 * A Dialog that shows through DialogQueue once enqueue is called: show pauses the queue, and
 * dismiss resumes it and shows the next dialog. Without enqueue it acts as a plain Dialog.
 */
package com.soltetec.newstar.support;

import android.app.Dialog;
import android.content.Context;

public class QueuedDialog extends Dialog{

	private Boolean queued;

	public QueuedDialog(Context context) {
		super(context);
		queued = false;
	}

	public QueuedDialog(Context context, int themeResId) {
		super(context, themeResId);
		queued = false;
	}

	public void enqueue() {
		queued = true;
		DialogQueue.getInstance().addDialog(this);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		if (queued) {
			DialogQueue.getInstance().setPaused(false);
			DialogQueue.getInstance().showNext();
		}
	}

	@Override
	public void show() {
		super.show();
		if (queued) {
			DialogQueue.getInstance().setPaused(true);
		}
	}
}
