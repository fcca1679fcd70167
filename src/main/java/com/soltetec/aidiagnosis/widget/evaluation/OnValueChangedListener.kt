/*
 * Callback that hands an updated integer value to its listener.
 */
package com.soltetec.aidiagnosis.widget.evaluation

interface OnValueChangedListener {
    fun onValueChanged(value: Int)
}
