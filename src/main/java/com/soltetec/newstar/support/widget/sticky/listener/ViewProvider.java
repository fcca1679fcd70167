/*
 * Adds a view supplier per position to label lookup.
 */
package com.soltetec.newstar.support.widget.sticky.listener;

import android.view.View;

public interface ViewProvider extends LabelProvider {
    View getView(int position);
}
