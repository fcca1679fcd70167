// Stand-in for StarrySky: utils.TimerTaskManager under its obfuscated name (e.b_2): runs a task every
// second on the main thread. d(task) = setUpdateProgressTask, f() = startToUpdateProgress,
// e() = stopToUpdateProgress, c() = removeUpdateProgressTask.
package com.lzx.starrysky.e;

import android.os.Handler;
import android.os.Looper;

public class b_2 {
    private static final long PERIOD_MS = 1000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable task;
    private boolean running;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running || task == null) return;
            task.run();
            handler.postDelayed(this, PERIOD_MS);
        }
    };

    public void d(Runnable task) {
        this.task = task;
    }

    public void f() {
        e();
        running = true;
        handler.post(tick);
    }

    public void e() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public void c() {
        e();
        task = null;
    }
}
