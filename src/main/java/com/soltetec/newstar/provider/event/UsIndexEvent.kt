package com.soltetec.newstar.provider.event

import com.nortevio.ngt.quotation.data.USIndex

/**
 * Carries a pushed US index quote to the screens that show that index.
 */
class UsIndexEvent(val usIndex: USIndex?)
