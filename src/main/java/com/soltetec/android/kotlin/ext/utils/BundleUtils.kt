package com.soltetec.android.kotlin.ext.utils

import android.os.Bundle

object BundleUtils {

    /** A Bundle holding the given key-value pairs. */
    @JvmStatic
    fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle = androidx.core.os.bundleOf(*pairs)
}
