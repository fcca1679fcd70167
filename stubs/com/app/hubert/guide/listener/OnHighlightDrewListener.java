// Stand-in for NewbieGuide's OnHighlightDrewListener: draws next to a
// highlight, given the highlight's rectangle on the guide layer.
package com.app.hubert.guide.listener;

import android.graphics.Canvas;
import android.graphics.RectF;

public interface OnHighlightDrewListener {
    void onHighlightDrew(Canvas canvas, RectF rectF);
}
