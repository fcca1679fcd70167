/*
 * Holds a list of EntrustTransInfo together with a Float amount, and both can be reassigned.
 */
package com.nortevio.stock.chart.snapshot

import com.lorneza.data.level2.EntrustTransInfo

class EntrustTransWrapper(var listCache: List<EntrustTransInfo>,var amount:Float)
