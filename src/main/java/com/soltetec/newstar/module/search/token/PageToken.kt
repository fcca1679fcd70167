/*
 * Wraps a single Int, readable from outside through value.
 */
package com.soltetec.newstar.module.search.token

class PageToken(val value: Int)
