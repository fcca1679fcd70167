package com.soltetec.aidiagnosis.holder

/**
 *@Des: Int 包装类
 */
class IntValue(private var value: Int) {

    /**
     * Read-only accessor; the class offers no way to change the value.
     */
    fun getValue(): Int = value
}
