/*
 * Callback that reports a change as an integer data type plus an integer value.
 */
package com.soltetec.newstar.base.format

interface ValueChangeListener {
    fun onValuesChanged(dataType: Int, data: Int)
}
