/*
 * Wraps a single immutable enabled flag fixed when constructed.
 */
package com.soltetec.newstar.app.model.flag

class FlagValue(val enabled: Boolean)
