/*
 * Returns a BezierFlyEvaluator for the given area and bitmap; type 0 and every other type give the
 * same evaluator.
 */
package com.soltetec.newstar.base.support.widget.like;

import android.graphics.Bitmap;

public class FlyEvaluatorFactory {

    public static FlyPathEvaluator create(int type, int width, int height, Bitmap bitmap) {
        switch (type) {
            case 0:
                return new BezierFlyEvaluator(width, height, bitmap);
        }
        return new BezierFlyEvaluator(width, height, bitmap);
    }
}
