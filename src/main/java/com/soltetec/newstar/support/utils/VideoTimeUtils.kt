package com.soltetec.newstar.support.utils

import java.util.Locale

/**
 * Lengths of the videos in the news lists.
 */
object VideoTimeUtils {

    /** A length in seconds as mm:ss, or HH:mm:ss from one hour on. */
    @JvmStatic
    fun formatDuration(seconds: Int): String {
        val s = if (seconds < 0) 0 else seconds
        val h = s / 3600
        val m = s % 3600 / 60
        val sec = s % 60
        return if (h > 0) String.format(Locale.ENGLISH, "%02d:%02d:%02d", h, m, sec)
        else String.format(Locale.ENGLISH, "%02d:%02d", m, sec)
    }
}
