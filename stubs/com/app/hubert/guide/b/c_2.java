// Stand-in for NewbieGuide's OnHighlightDrewListener (shrunk name b.c_2): draws next to a
// highlight, given the highlight's rectangle on the guide layer.
package com.app.hubert.guide.b;

import android.graphics.Canvas;
import android.graphics.RectF;

public interface c_2 {
    void a(Canvas canvas, RectF rectF);
}
