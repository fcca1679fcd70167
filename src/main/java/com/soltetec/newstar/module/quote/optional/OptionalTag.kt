/*
 * Holds one nullable, read-only tag string, which has a default value.
 */
package com.soltetec.newstar.module.quote.optional

class OptionalTag(val tag: String? = "")
