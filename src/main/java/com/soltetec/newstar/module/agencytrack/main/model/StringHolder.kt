/*
 * Holds one nullable String that callers set and read directly.
 */
package com.soltetec.newstar.module.agencytrack.main.model

class StringHolder {
    var value: String? = null
}
