/*
 * Callback with one method for a confirmed action and one for a cancelled one.
 */
package com.nortevio.chart.gesture;

public interface ActionListener {

    void onConfirm();

    void onCancel();
}
