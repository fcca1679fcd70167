/*
 * Moves a bitmap along a cubic Bezier curve from the bottom centre of the area to a random x at
 * the top, fading it out and growing it from zero to full size. Both control points are drawn once
 * per instance, one in the lower half and one in the upper half of the slide range, so each
 * evaluator traces its own curve. Start, end and result states are reused objects, so every
 * evaluate call returns the same FlyState instance with new values.
 */
package com.soltetec.newstar.base.support.widget.like;

import android.graphics.Bitmap;
import android.graphics.PointF;

import java.util.Random;

public class BezierFlyEvaluator extends FlyPathEvaluator {

    private FlyState startState;
    private FlyState endState;
    private FlyState resultState;
    private PointF resultPoint;

    private PointF control1;
    private PointF control2;

    public BezierFlyEvaluator(int width, int height, Bitmap bitmap) {
        super(width, height, bitmap);
        // Random.nextInt needs a positive bound, so the height must exceed the bitmap's height by
        // at least 2 and the width must exceed the bitmap's width.
        int slideRange = getHeight2() - getBitmap().getHeight();
        int r = slideRange / 2;
        control1 = randomControlPoint(r, slideRange);//随机产生控制点
        control2 = randomControlPoint(0, r);
    }

    private PointF randomControlPoint(int rangeStart, int rangeEnd) {
        PointF pointF = new PointF();
        pointF.x = new Random().nextInt(getWidth2() - getBitmap().getWidth());
        pointF.y = randomInRange(rangeStart, rangeEnd);
        return pointF;
    }

    private int randomInRange(int start, int end) {
        // Example: start 50 and end 100 give nextInt 0..99, which modulo 51 is 0..50, plus 50 is
        // 50..100; start 0 and end 50 give 0..49.
        return new Random().nextInt(end) % (end - start + 1) + start;
    }

    @Override
    public FlyState getEndValue() {
        if (endState == null) {
            endState = new FlyState();
        }
        endState.bitmap = getBitmap();
        endState.alpha = 0;
        endState.scale = 1.0f;
        endState.position = new PointF(new Random().nextInt(getWidth2()), 0);
        return endState;
    }

    @Override
    public FlyState getStartValue() {
        if (startState == null) {
            startState = new FlyState();
        }
        startState.bitmap = getBitmap();
        startState.alpha = 255;
        startState.scale = 1.0f;
        startState.position = new PointF(getWidth2() / 2, getHeight2() - getBitmap().getHeight() / 2);
        return startState;
    }

    @Override
    public FlyState evaluate(float fraction, FlyState startValue, FlyState endValue) {
        float factor = 1 - fraction;
        if (resultState == null) resultState = new FlyState();
        if (resultPoint == null) resultPoint = new PointF();

        // Bernstein weights; at fraction 0.5 they are 0.125, 0.375, 0.375 and 0.125 for start,
        // control1, control2 and end.
        resultPoint.x = (factor * factor * factor * startValue.position.x
                + 3 * factor * factor * fraction * control1.x
                + 3 * factor * fraction * fraction * control2.x
                + fraction * fraction * fraction * endValue.position.x);

        resultPoint.y = (factor * factor * factor * startValue.position.y
                + 3 * factor * factor * fraction * control1.y
                + 3 * factor * fraction * fraction * control2.y
                + fraction * fraction * fraction * endValue.position.y);

        resultState.position = resultPoint;
        // Scale is 0 at the start and nears 1 quickly, e.g. 0.999 at fraction 0.5; alpha falls
        // linearly, e.g. 127 at 0.5.
        resultState.scale = (float) Math.abs(1 - Math.pow(factor, 10));
        resultState.alpha = (int) (255 * factor);
        resultState.bitmap = getBitmap();
        return resultState;
    }
}
