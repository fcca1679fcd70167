// Stand-in for GuideView: Component under its obfuscated name (c_2), a view placed next to the guide's
// target: e(inflater) = getView, a() = getAnchor (1 left, 2 top, 3 right, 4 bottom, 5 over the target),
// b() = getFitPosition (16 end, 32 start, 48 centre), c() / d() = x / y offset in dp.
package com.binioter.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface c_2 {
    int ANCHOR_LEFT = 1;
    int ANCHOR_TOP = 2;
    int ANCHOR_RIGHT = 3;
    int ANCHOR_BOTTOM = 4;
    int ANCHOR_OVER = 5;
    int FIT_END = 16;
    int FIT_START = 32;
    int FIT_CENTER = 48;

    View e(LayoutInflater inflater);

    int a();

    int b();

    int c();

    int d();
}
