package com.soltetec.newstar.common.event

/**
 * Posted when a full-screen video goes back to portrait.
 */
class BackToPortraitEvent
