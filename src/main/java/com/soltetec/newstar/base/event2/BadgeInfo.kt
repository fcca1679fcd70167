/*
 * Holds a badge's label, count, or both; unset parts stay null or zero, and only the constructors
 * assign them.
 */
package com.soltetec.newstar.base.event2

class BadgeInfo {
    var label: String? = null
        private set
    var count = 0
        private set

    constructor(label: String?) {
        this.label = label
    }

    constructor(count: Int) {
        this.count = count
    }

    constructor(label: String?, count: Int) {
        this.label = label
        this.count = count
    }

    companion object
}
