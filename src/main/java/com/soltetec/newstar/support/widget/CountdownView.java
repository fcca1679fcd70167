/*
 * A frame holding a filled circle and a centred label that counts down with a CountDownTimer and
 * notifies a listener when the count ends. startCountdown runs only after setCountDownTime has set
 * running. Each tick overwrites countdownTime with the time left, so starting again after
 * cancelCountdown resumes from that point. On finish, the listener and the label reference are
 * dropped, and later setTip calls then do nothing.
 */
package com.soltetec.newstar.support.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nortevio.logutil.Logger;
import com.soltetec.newstar.R;

/**
 * 带圆环的倒计时
 */
public class CountdownView extends FrameLayout {

    private CountdownListener countdownListener;
    private CountDownTimer countDownTimer;
    /**
     * 剩余倒计时时长
     */
    private long countdownTime = 3000;
    /**
     * Tick interval in milliseconds passed to the CountDownTimer; it sets how often the label is
     * refreshed.
     */
    private long countTimeSpace = 1000;
    private long remainingTime = 0;
    private boolean running = false;
    private TextView tipText;
    private CircleBackgroundView ringView;


    public CountdownView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        ringView = new CircleBackgroundView(context);
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(ringView, params);

        tipText = new TextView(context);
        tipText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.splash_down_counter_text_size));
        tipText.setTextColor(getResources().getColor(R.color.white));
        LayoutParams paramsTv = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        paramsTv.gravity = Gravity.CENTER;
        addView(tipText, paramsTv);
    }

    /**
     * 开始倒计时
     */
    public void startCountdown() {
        // running starts false and only setCountDownTime sets it true, so a start without that
        // call does nothing. Any earlier timer is cancelled before a new one is made.
        if (countdownTime > 0 && running) {
            cancelCountdown();
            countDownTimer = new CountDownTimer(countdownTime, countTimeSpace) {
                @Override
                public void onTick(long millisUntilFinished) {
                    Logger.debug("onTick millisUntilFinished=" + millisUntilFinished);
                    countdownTime = millisUntilFinished;
                    if (tipText != null) {
                        // The shown seconds round up: 2999 ms gives 2999/1000 + 1 = 3, and 999 ms
                        // gives 1.
                        tipText.setText(getContext().getString(R.string.splash_txt_hit,
                                Long.valueOf(millisUntilFinished / 1000 + 1)));
                    }
                }

                @Override
                public void onFinish() {
                    Logger.debug("onFinish");
                    // After finishing, running is false again, so another startCountdown needs a
                    // fresh setCountDownTime.
                    running = false;
                    if (countdownListener != null) {
                        countdownListener.onCountdownFinished();
                        // The listener is cleared, so it fires at most once per registration.
                        countdownListener = null;
                    }

                    if (tipText != null) {
                        tipText = null;
                    }
                }
            };
            running = true;
            countDownTimer.start();
        }
    }

    /**
     * 关闭计时
     */
    public void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }


    public void setCountDownListener(CountdownListener countDownListener) {
        this.countdownListener = countDownListener;
    }

    public void setCountDownTime(long countDownTime) {
        // Besides storing the duration, this arms startCountdown by setting running.
        this.running = true;
        this.countdownTime = countDownTime;
    }

    public void setCountTimeSpace(long countTimeSpace) {
        this.countTimeSpace = countTimeSpace;
    }

    /**
     * 设置提示语
     */
    public void setTip(String tip) {
        if (tipText != null) {
            tipText.setText(tip);
        }
    }

    public void setCountVisible(int visibility) {
        throw new NullPointerException();
    }

    public interface CountdownListener {
        void onCountdownFinished();
    }


    private static class CircleBackgroundView extends View {

        private Paint paint;

        public CircleBackgroundView(Context context) {
            super(context);
            setWillNotDraw(false);
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(context.getResources().getColor(R.color.splash_down_counter_bg));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            if (paint != null) {
                // The radius is half the width minus the ring-width dimension; width 120 and ring
                // 6 give 54, centred in the view. Only the width is used, so the circle is sized
                // to the width.
                int radius = getWidth() / 2 -
                        getResources().getDimensionPixelOffset(R.dimen.splash_down_counter_ring_width);
                canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
            }
        }
    }
}
