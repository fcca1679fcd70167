package com.soltetec.newstar.provider.event

/**
 * Posted when a video starts playing, so other players can stop.
 */
class PlayVideoEvent
