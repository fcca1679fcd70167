package com.soltetec.newstar.support.widget.i0.e;

import android.view.View;

/**
 * Supplies both a label and a view for each position.
 */
public interface ViewProvider extends LabelProvider {
    View getView(int position);
}
