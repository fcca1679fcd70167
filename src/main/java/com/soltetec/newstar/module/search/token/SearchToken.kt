/*
 * Wraps a single Int that is private, so no outside code can read it.
 */
package com.soltetec.newstar.module.search.token

class SearchToken(private val value: Int)
