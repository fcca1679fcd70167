/*
 * Callback that receives an adjustment payload bundle and its list position.
 */
package com.soltetec.newstar.module.adjust

import android.os.Bundle

interface AdjustListener {
  fun onAdjustAction(bundle: Bundle, position: Int)
}
