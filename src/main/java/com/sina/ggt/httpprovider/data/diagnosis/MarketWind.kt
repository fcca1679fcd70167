/*
 * A list type holding MarketWindItem entries, adding no members of its own.
 */
package com.sina.ggt.httpprovider.data.diagnosis

class MarketWind : ArrayList<MarketWindItem>()
