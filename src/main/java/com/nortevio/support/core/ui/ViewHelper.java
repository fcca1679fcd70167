/*
 * Casts findViewById's result to whatever view type the caller expects.
 */
package com.nortevio.support.core.ui;

import android.view.View;

public class ViewHelper {
    public static <V extends View> V findView(View v, int id) {
        return (V) v.findViewById(id);
    }
}
