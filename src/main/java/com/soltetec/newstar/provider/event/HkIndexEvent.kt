package com.soltetec.newstar.provider.event

import com.nortevio.ngt.quotation.data.HKIndex

/**
 * Carries a pushed HK index quote to the screens that show that index.
 */
class HkIndexEvent(val hkIndex: HKIndex?)
