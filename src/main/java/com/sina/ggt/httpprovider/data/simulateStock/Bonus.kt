/*
 * Bonus record: an id, a limit held as text, an integer type.
 */
package com.sina.ggt.httpprovider.data.simulateStock

data class Bonus(var bonusId: String, var bonusLimit: String, var bonusType: Int)
