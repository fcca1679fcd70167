/*
 * Holds a nullable title and an Int count, neither reassignable.
 */
package com.soltetec.newstar.app.model.range

class TitleCount(val title: String?, val count: Int)
