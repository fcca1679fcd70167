/*
 * Pairs a nullable title with an Int count, both read-only.
 */
package com.soltetec.newstar.app.model.range

class LabelCount(val title: String?, val count: Int)
