package com.soltetec.newstar.provider.event

import com.nortevio.ngt.quotation.data.USIndex

/**
 * A pushed quote of a US index; the index screens take it when the code matches their index.
 */
class UsIndexEvent(val usIndex: USIndex?)
