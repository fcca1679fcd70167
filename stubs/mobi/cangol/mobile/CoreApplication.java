// Stand-in for cangol-mobile: mobi.cangol.mobile.CoreApplication, the Application base of the app's
// BaseApplication/NBApplication; it runs posted work on a small thread pool.
package mobi.cangol.mobile;

import android.app.Application;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class CoreApplication extends Application {
    private ExecutorService executor;

    private synchronized ExecutorService executor() {
        if (executor == null) executor = Executors.newFixedThreadPool(2);
        return executor;
    }

    public Future<?> post(Runnable runnable) {
        return executor().submit(runnable);
    }

    public Future<?> post(Task task) {
        return executor().submit(task);
    }

    @Override
    public void onTerminate() {
        if (executor != null) executor.shutdown();
        super.onTerminate();
    }
}
