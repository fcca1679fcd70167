/*
 * Extends the adapter's item listener with item click and change callbacks, and supplies NONE, a
 * do-nothing instance.
 */
package com.nortevio.chart.gesture;

import android.view.View;

import com.nortevio.chart.widget.indexSetting.adapter.IndexSettingAdapter;

public interface IndexItemListener extends IndexSettingAdapter.OnItemListener {

    /**
     * Shared no-op instance; every callback, including onValueSelected from the parent interface,
     * has an empty body.
     */
    IndexItemListener NONE = new IndexItemListener() {
        @Override
        public void onItemClick(View v, String text) {
        }

        @Override
        public void onValueSelected(View v, String value) {
        }

        @Override
        public void onItemChanged(View v, String text, String value) {
        }
    };

    void onItemChanged(View v, String text, String value);

    void onItemClick(View v, String text);
}
