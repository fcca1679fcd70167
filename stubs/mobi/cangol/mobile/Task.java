// Stand-in for cangol-mobile: mobi.cangol.mobile.Task, a unit of background work given to
// CoreApplication.post(Task): call() runs on a worker thread, result() gets its value on the main thread.
package mobi.cangol.mobile;

import android.os.Handler;
import android.os.Looper;

public abstract class Task<R> implements Runnable {
    public abstract R call();

    public void result(R result) {
    }

    @Override
    public final void run() {
        final R value = call();
        new Handler(Looper.getMainLooper()).post(() -> result(value));
    }
}
