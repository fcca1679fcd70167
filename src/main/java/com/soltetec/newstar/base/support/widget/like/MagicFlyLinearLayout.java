/*
 * Draws bitmaps that float up over a LinearLayout's children. Once the layout has been measured,
 * each startFlying call picks a random bitmap from the pool and runs a ValueAnimator whose
 * evaluator yields a FlyState per frame. The update listener stores that state in flyingItems
 * under its own hash code and invalidates. dispatchDraw paints every stored state after the
 * children, and the remove listener drops the entry under the same key when the animation ends or
 * is cancelled.
 */
package com.soltetec.newstar.base.support.widget.like;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.soltetec.newstar.base.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

@NBSInstrumented
public class MagicFlyLinearLayout extends LinearLayout {

    private FlyRunnable flyRunnable;
    /**
     * Current state of each running flight, keyed by the hash code of that flight's
     * UpdateListener.
     */
    private SparseArray<FlyState> flyingItems = new SparseArray<>();

    /**
     * Pool that each flight picks its bitmap from; while it is empty, startFlying shows nothing.
     */
    private List<Bitmap> bitmaps = new ArrayList<>();

    //动画时长
    private int duration;
    //动画类型
    private int animatorType;

    /**
     * Size from the last measure pass, used as the flight area.
     */
    private int measuredWidth, measuredHeight;

    private Paint paint;
    private Rect dstRect; //动画执行的区域
    private Rect srcRect; //图片绘制的区域
    /**
     * Holds only the most recently started animator, so stopFlying cancels that one alone.
     */
    private ValueAnimator animator;
    private WeakReference<FlyRunnable> flyRunnableRef;

    public MagicFlyLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MagicFlyLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MagicFlyLinearLayout);

        // Animation type defaults to 0 and duration to 4000 ms when the attributes are absent.
        animatorType = typedArray.getInt(R.styleable.MagicFlyLinearLayout_flyAnimatorType, 0);
        duration = typedArray.getInt(R.styleable.MagicFlyLinearLayout_flyDuration, 4000);

        typedArray.recycle();

        srcRect = new Rect();
        dstRect = new Rect();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Runs after the children are drawn, so the flights appear on top of them.
        for (int i = 0; i < flyingItems.size(); i++) {
            FlyState state = flyingItems.valueAt(i);
            if (state != null) {
                srcRect.left = 0;
                srcRect.top = 0;
                srcRect.right = state.bitmap.getWidth();
                srcRect.bottom = state.bitmap.getHeight();

                // Position is the top-left corner; e.g. scale 0.5 and an 80x80 bitmap at (100,
                // 300) give a destination of 100,300 to 140,340.
                dstRect.left = (int) state.position.x;
                dstRect.top = (int) state.position.y;
                dstRect.right = dstRect.left + (int) (state.scale * state.bitmap.getWidth());
                dstRect.bottom = dstRect.top + (int) (state.scale * state.bitmap.getHeight());

                paint.setAlpha(state.alpha);
                canvas.drawBitmap(state.bitmap, srcRect, dstRect, paint);
            }
        }
    }

    public void addBitmapResource(int resId) {
        Bitmap bitmap =NBSBitmapFactoryInstrumentation.decodeResource(getContext().getResources(), resId);
        bitmaps.add(bitmap);
    }

    public void addCircleBitmap(Bitmap bitmap) {
        if (bitmap == null) return;
        bitmaps.add(toCircle(bitmap));
    }

    public void addDefaultBitmaps() {
        addBitmapResource(R.mipmap.img_0);
        addBitmapResource(R.mipmap.img_1);
        addBitmapResource(R.mipmap.img_2);
        addBitmapResource(R.mipmap.img_3);
        addBitmapResource(R.mipmap.img_4);
    }

    public void stopFlying() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        removeCallbacks(flyRunnable);
    }

    public void startFlying() {
        if (flyRunnable == null) {
            flyRunnable = new FlyRunnable();
            flyRunnableRef = new WeakReference<>(flyRunnable);
        }
        // Before the first measure pass both sizes are 0, so nothing starts.
        if (measuredHeight > 0 || measuredWidth > 0) {
            if (flyRunnableRef.get() != null) {
                flyRunnableRef.get().run();
            }
        }
    }

    public Bitmap toCircle(Bitmap bitmap) {
        // Crops to a square of the shorter side, painted as a circle through a shader anchored at
        // the bitmap's top-left; e.g. 200x120 gives a 120x120 circle of the left 120 columns, with
        // transparent corners.
        int length = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Bitmap circleBitmap = Bitmap.createBitmap(length, length, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(circleBitmap);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawCircle(length / 2, length / 2, length / 2, paint);
        return circleBitmap;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredHeight = getMeasuredHeight();
        measuredWidth = getMeasuredWidth();
    }

    private class FlyRunnable implements Runnable {
        @Override
        public void run() {
            if (bitmaps.size() == 0) return;
            int randomIndex = bitmaps.size() == 1 ? 0 : new Random().nextInt(bitmaps.size());

            //实例化FlyPathEvaluator 并且传入需要的数值
            FlyPathEvaluator evaluator = FlyEvaluatorFactory.create(animatorType, measuredWidth, measuredHeight, bitmaps.get(randomIndex));
            //初始化动画
            animator = ValueAnimator.ofObject(evaluator, evaluator.getStartValue(), evaluator.getEndValue());
            animator.setDuration(duration);
            animator.setInterpolator(new DecelerateInterpolator());
            UpdateListener updateListener = new UpdateListener();
            animator.addUpdateListener(updateListener);
            // The remove listener gets the update listener's hash code, the key that listener uses
            // in flyingItems, so an ending flight removes only its own entry.
            animator.addListener(new RemoveListener(updateListener.hashCode()));
            //开启动画
            animator.start();
        }
    }

    private class RemoveListener extends AnimatorListenerAdapter {

        private int key;

        public RemoveListener(int key) {
            this.key = key;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            flyingItems.remove(key);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            flyingItems.remove(key);
        }
    }

    private class UpdateListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The unqualified hashCode() is this listener's, matching the RemoveListener key; put
            // replaces the entry every frame, because the evaluator returns the same FlyState
            // object each time.
            flyingItems.put(hashCode(), (FlyState) (animation.getAnimatedValue()));
            // postInvalidate may be called from any thread and leads dispatchDraw to repaint the
            // flights.
            postInvalidate(); //更新状态
        }
    }
}
