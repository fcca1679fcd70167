/*
 * Wraps a single Float value in an immutable holder.
 */
package com.soltetec.newstar.liveroom.event

class FloatValue(val value: Float)
