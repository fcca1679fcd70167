/*
 * Callback contract that receives a sort order when a rank is selected or deselected.
 */
package com.soltetec.newstar.module.quote.optional.listener;

import com.soltetec.newstar.module.quote.SortOrder;

public interface OptionalListener {

    void onRankSelected(SortOrder sortOrder);

    void onRankDeselected(SortOrder sortOrder);
}
