/*
 * Holds twelve nullable Double figures in parallel a, r and c sets; each defaults to 0.0, so any
 * field left unset reads zero rather than null.
 */
package com.sina.ggt.httpprovider.data.agencytrack

data class MainChange(
    var aHolder: Double? = 0.0,
    var rHolder: Double? = 0.0,
    var cHolder: Double? = 0.0,
    var aHold: Double? = 0.0,
    var rHold: Double? = 0.0,
    var cHold: Double? = 0.0,
    var pctATotal: Double? = 0.0,
    var pctRTotal: Double? = 0.0,
    var pctCTotal: Double? = 0.0,
    var pctAFloats: Double? = 0.0,
    var pctRFloats: Double? = 0.0,
    var pctCFloats: Double? = 0.0
)
