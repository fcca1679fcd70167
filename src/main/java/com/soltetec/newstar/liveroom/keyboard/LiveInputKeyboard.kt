/*
 * Holds the live-room input background drawable in one shared, lazily created instance; only
 * setTheme can change it.
 */
package com.soltetec.newstar.liveroom.keyboard

import com.nortevio.ytxemotionkeyboard.R
import com.soltetec.newstar.base.theme.Theme

class LiveInputKeyboard : Theme() {
    var backgroundRes = R.drawable.bg_live_room_input
        private set
    fun setTheme(theme: Mode) {
        // Mode.DARK selects the gray-white drawable; every other mode falls back to the default
        // background.
        backgroundRes = when (theme) {
            Mode.DARK -> R.drawable.bg_live_room_input_gray_white_input
            else -> R.drawable.bg_live_room_input
        }
    }

    companion object {
        /**
         * Synchronized lazy initialization creates exactly one instance, even when first accessed
         * from several threads.
         */
        private val instance: LiveInputKeyboard by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            LiveInputKeyboard()
        }

        fun getInstanceLazy() = instance
    }
}
