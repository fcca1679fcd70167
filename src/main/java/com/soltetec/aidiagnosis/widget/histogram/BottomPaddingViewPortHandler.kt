/*
 * Overrides K to discard its four arguments and always pass three zeros plus a fixed 20 dp.
 */
package com.soltetec.aidiagnosis.widget.histogram

import com.github.mikephil.charting.g.c_2
import com.soltetec.android.kotlin.ext.dp

class BottomPaddingViewPortHandler :c_2(){

    override fun K(width: Float, height: Float, chartLeft: Float, chartTop: Float) {
        super.K(0f, 0f, 0f, 20.dp.toFloat())
    }

}
