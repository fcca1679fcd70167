package com.soltetec.newstar.support.window;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface FloatController {
    /**
     * get the controller view of player
     */
    View getControllerView(ViewGroup parent);

    /**
     * show the player controller view
     */
    void show();

    /**
     * hide the player controller view
     */
    void hide();

    /**
     * whether float window can move
     */
    boolean canMove();

    /**
     * attach the controller view to player
     */
    void attachPlayer();

    /**
     * detach the controller view to player
     */
    void detachPlayer();

    /**
     * if the player controller view is hide
     */
    boolean isHide();

    /**
     * addFloatView reads indexes 0 and 1 as left and top margin, so the array needs at least two
     * entries.
     */
    int[] getPos(Context context);

    /**
     * showFloatController passes a saved position here, x first and then y.
     */
    void setPos(int x, int y);
}
