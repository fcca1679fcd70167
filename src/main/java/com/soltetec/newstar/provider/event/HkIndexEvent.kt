package com.soltetec.newstar.provider.event

import com.nortevio.ngt.quotation.data.HKIndex

/**
 * A pushed quote of a Hong Kong index; the index screens take it when the code matches their index.
 */
class HkIndexEvent(val hkIndex: HKIndex?)
