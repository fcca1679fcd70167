/*
 * Declares an empty class here; its instances hold no data.
 */
package com.soltetec.newstar.event

class EmptyModelSix
