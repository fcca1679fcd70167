// Stand-in for GuideView: Component, a view placed next to the guide's target: getView(inflater),
// getAnchor (1 left, 2 top, 3 right, 4 bottom, 5 over the target), getFitPosition (16 end, 32 start,
// 48 centre), getXOffset / getYOffset in dp.
package com.binioter.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface Component {
    int ANCHOR_LEFT = 1;
    int ANCHOR_TOP = 2;
    int ANCHOR_RIGHT = 3;
    int ANCHOR_BOTTOM = 4;
    int ANCHOR_OVER = 5;
    int FIT_END = 16;
    int FIT_START = 32;
    int FIT_CENTER = 48;

    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    int getXOffset();

    int getYOffset();
}
