/*
 * Declares an empty class with no members, usable only as a type.
 */
package com.soltetec.newstar.base.event2

class MarkerEvent
