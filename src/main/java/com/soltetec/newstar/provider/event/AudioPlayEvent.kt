package com.soltetec.newstar.provider.event

/**
 * Tells whether audio has started (true) or stopped (false), so video players can give way to it.
 */
class AudioPlayEvent(@JvmField val isPlaying: Boolean)
