/*
 * Declares an empty class whose instances carry no data at all.
 */
package com.soltetec.newstar.base.event2

class PlaceholderEvent
