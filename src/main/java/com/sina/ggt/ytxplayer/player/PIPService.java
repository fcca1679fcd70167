/*
 * Service that plays a video in a draggable floating window over other apps. onStartCommand reads
 * a type from the intent extras. Play attaches the floating view to the WindowManager and starts
 * the player on the last UriParam received, seeking if asked; stop halts playback; release frees
 * the player and removes the window. The floating view is built once in onCreate, while the window
 * params are rebuilt on the first play after each removal. Drags move the window, clamped to the
 * screen, and on lift it may glide to the nearer side edge.
 */
package com.sina.ggt.ytxplayer.player;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.ggt.ytxplayer.R;

public class PIPService extends Service {

    /**
     * These extras keys and type codes drive onStartCommand: KEY_TYPE selects TYPE_PLAY, TYPE_STOP
     * or TYPE_RELEASE, and KEY_URI_PARAM and KEY_POSITION are read only with TYPE_PLAY.
     */
    public static final String KEY_TYPE = "type";
    public static final int TYPE_PLAY = 1;
    public static final int TYPE_STOP = 2;
    public static final int TYPE_RELEASE = 3;
    private static final String TAG = "PIPService";
    public static final String KEY_URI_PARAM = "uri_param";
    public static final String KEY_POSITION = "position";
    private WindowManager windowManager;
    private WindowManager.LayoutParams windowManagerParams;
    private ViewGroup floatView;
    private YtxPlayerManager ytxPlayerManager;
    private YtxPlayerView ytxPlayerView;
    private int screenHeight;
    private int screenWidth;
    private UriParam uriParam;

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null because the service is driven by start commands, not binding.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);
        initView();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or one with no extras is ignored. An unknown type falls through the
        // switch, including the 0 that getInt returns when KEY_TYPE is missing.
        Bundle extras = intent != null ? intent.getExtras() : null;
        if (extras != null) {
            int type = extras.getInt(KEY_TYPE);
            switch (type) {
                case TYPE_PLAY:
                    // uriParam is kept when the play intent carries none, so a later play with
                    // only a position replays the previous media.
                    if (extras.containsKey(KEY_URI_PARAM)) {
                        uriParam = intent.getParcelableExtra(KEY_URI_PARAM);
                    }
                    // -1 means no seek; a position of 0 or more is applied after start.
                    long position = -1;
                    if(extras.containsKey(KEY_POSITION)){
                        position = extras.getLong(KEY_POSITION);
                    }
                    play(position);
                    break;
                case TYPE_STOP:
                    stop();
                    break;
                case TYPE_RELEASE:
                    release();
                    break;
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void play(long position) {
        // Params are null on the first play and after release or onDestroy removes the window, so
        // each new showing recomputes the size and resets the position.
        if (windowManagerParams == null) {
            initWindowParams();
        }
        if (ytxPlayerManager == null) {
            ytxPlayerManager = new YtxPlayerManager(this);
        }
        if (ytxPlayerView != null) {
            ytxPlayerManager.bindPlayerView(ytxPlayerView);
        }
        // Adding only when the view has no parent keeps repeated play commands from adding the
        // same view to the WindowManager twice.
        if (floatView.getParent() == null) {
            windowManager.addView(floatView, windowManagerParams);
        }

        if (uriParam != null) {
            ytxPlayerManager.setUriParam(uriParam);
            ytxPlayerManager.start();
            if(position >= 0){
                ytxPlayerManager.seekTo(position);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ytxPlayerManager != null) {
            ytxPlayerManager.release();
        }
        if (floatView != null && floatView.getParent() != null) {
            windowManager.removeView(floatView);
            windowManagerParams = null;
        }
    }

    private void initView() {
        floatView = (ViewGroup) View.inflate(getApplicationContext(), R.layout.widget_pip_video, null);
        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Tapping the window hands the current uriParam to PipManager.
                PipManager.getInstance().onVideoClick(PIPService.this, uriParam);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ytxPlayerView = floatView.findViewById(R.id.pip_video);
        floatView.findViewById(R.id.iv_pip_close).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The close button only releases the player and window; the service itself keeps
                // running.
                release();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        floatView.setOnTouchListener(new View.OnTouchListener() {
            private float mPrevX;
            private float mPrevY;
            private float downX;
            private float downY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        mPrevX = event.getRawX();
                        mPrevY = event.getRawY();
                        downX = event.getRawX();
                        downY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Each move applies only the change since the previous event: with the
                        // window at x 100, a finger moving from 300 to 320 gives x 120.
                        float gapX = event.getRawX() - mPrevX;
                        float gapY = event.getRawY() - mPrevY;
                        mPrevX = event.getRawX();
                        mPrevY = event.getRawY();
                        int x = (int) (windowManagerParams.x + gapX);
                        int y = (int) (windowManagerParams.y + gapY);
                        try {
                            updateViewLayout(x, y);
                            windowManager.updateViewLayout(floatView, windowManagerParams);
                        } catch (Exception e) {
                            Log.d(TAG, e.toString());
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        updateViewToEdge();
                        float upX = event.getRawX();
                        float upY = event.getRawY();
                        // Less than 10 px of total travel on both axes counts as a tap. Returning
                        // false passes the up event on so the click listener can run, while a drag
                        // returns true and consumes it.
                        if (Math.abs(downX - upX) < 10 && Math.abs(downY - upY) < 10) {
                            return false;
                        }
                        return true;
                }
                return false;
            }
        });
    }

    private void initWindowParams() {
        windowManagerParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        windowManagerParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT; //设置类型
        windowManagerParams.format = PixelFormat.TRANSLUCENT; // 设置支持透明背景
        windowManagerParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE; //不获取焦点，窗口外的触摸交给后面的窗口
        windowManagerParams.gravity = Gravity.LEFT | Gravity.TOP;

        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        // Sizing keeps the video ratio plus 4 px. A ratio of 2 on a 1080 px wide screen gives
        // width 720 and height 720 / 2 + 4 = 364. A ratio of 1 or less fixes the height at a third
        // of the screen and derives the width from it.
        float pipVideoRatio = PipManager.getInstance().getPipRadio();
        int paddingWidth = 4;
        if (pipVideoRatio > 1) {
            windowManagerParams.width = screenWidth * 2 / 3;
            int viewHeight = (int) (windowManagerParams.width / pipVideoRatio + paddingWidth);
            windowManagerParams.height = viewHeight;
        } else {
            windowManagerParams.height = screenHeight * 1 / 3;
            int viewWidth = (int) (windowManagerParams.height * pipVideoRatio + paddingWidth);
            windowManagerParams.width = viewWidth;
        }

        // The window starts at the left edge, centred vertically: screen height 1920 and window
        // height 364 give y 960 - 182 = 778.
        windowManagerParams.x = 0;
        windowManagerParams.y = screenHeight / 2 - (windowManagerParams.height / 2);
    }

    private void stop() {
        if (ytxPlayerManager != null) {
            ytxPlayerManager.stop();
        }
    }

    /**
     * The params are cleared only when the view was attached, which forces the next play to
     * rebuild them. The released manager object is not nulled, so the next play calls setUriParam
     * and start on that same object.
     */
    private void release() {
        if (ytxPlayerManager != null) {
            ytxPlayerManager.release();
        }

        if (floatView != null && floatView.getParent() != null) {
            windowManager.removeView(floatView);
            windowManagerParams = null;
        }
    }

    private void updateViewToEdge() {
        // Snapping happens only when PipManager has the magnet effect turned on.
        if (!PipManager.getInstance().isMagnetEffect()) {
            return;
        }
        if (windowManagerParams != null && floatView != null) {
            int startX = windowManagerParams.x;
            int endX = 0;
            // The window goes to the side nearer to its left edge, measured against the midpoint
            // of its travel range. With screen 1080 and view 720 the range is 0 to 360, so x above
            // 180 goes to 360 and anything else goes to 0.
            if (startX > (screenWidth - floatView.getWidth()) / 2) {
                endX = screenWidth - floatView.getWidth();
            } else {
                endX = 0;
            }
            ValueAnimator animator = ObjectAnimator.ofInt(startX, endX);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // A release can null the params while the animation still runs, so each frame
                    // checks before moving.
                    if (windowManagerParams == null) {
                        return;
                    }
                    int value = (int) animation.getAnimatedValue();
                    updateViewLayout(value, windowManagerParams.y);
                }
            });
            animator.setDuration(200);
            animator.start();
        } else {
            Log.d(TAG, "floatView or windowManagerParams is null");
        }
    }

    private void updateViewLayout(int x, int y) {
        // Moves are ignored until the view is attached. x and y are clamped to keep the whole
        // window on screen, so x 500 with screen 1080 and view 720 becomes 360.
        if (floatView == null) {
            Log.d(TAG, "floatView is null");
            return;
        }
        if (floatView.getParent() == null) {
            Log.d(TAG, "floatView not add to windowManager");
            return;
        }
        if (x < 0) {
            x = 0;
        }
        if (x > screenWidth - floatView.getWidth()) {
            x = screenWidth - floatView.getWidth();
        }
        if (y < 0) {
            y = 0;
        }
        if (y > screenHeight - floatView.getHeight()) {
            y = (screenHeight - floatView.getHeight());
        }
        windowManagerParams.x = x;
        windowManagerParams.y = y;
        windowManager.updateViewLayout(floatView, windowManagerParams);
    }
}
