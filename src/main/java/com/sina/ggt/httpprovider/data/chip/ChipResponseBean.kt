/*
 * Maps percentage-band labels to codes 1 to 4, lowest band first, shared by both chip classes.
 */
package com.sina.ggt.httpprovider.data.chip

internal val REGION_MAP = mapOf(
    Pair("0-20%", 1),
    Pair("20%-50%", 2),
    Pair("50%-80%", 3),
    Pair("80%-100%", 4))
