/*
 * Wraps an optional set of strings and returns the same set reference, or null, unchanged.
 */
package com.soltetec.newstar.module.setctor.data

class CodeSetHolder(private val codeSet: HashSet<String>?) {
    fun getCodeSet(): HashSet<String>? = codeSet
}
