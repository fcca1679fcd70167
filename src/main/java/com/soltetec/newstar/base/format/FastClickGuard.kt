/*
 * Tells whether this call follows the previous call within an interval, timing against one
 * timestamp shared by every caller.
 */
package com.soltetec.newstar.base.format

class FastClickGuard {

    companion object {
        private var lastClickTime: Long = 0
        private var fastClick = false

        fun isFastClick(): Boolean {
            return checkFastClickWithin(1000)
        }

        fun checkFastClickWithin(interval: Int): Boolean {
            val currentTime = System.currentTimeMillis()
            fastClick = (currentTime - lastClickTime) < interval
            // Updated on every call, fast or not.
            lastClickTime = currentTime
            return fastClick
        }
    }
}
