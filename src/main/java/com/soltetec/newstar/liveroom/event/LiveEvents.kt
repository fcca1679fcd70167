/*
 * Declares LiveEvents, a class without properties or methods.
 */
package com.soltetec.newstar.liveroom.event

class LiveEvents
