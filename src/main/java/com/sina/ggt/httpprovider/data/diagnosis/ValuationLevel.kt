/*
 * Gives a list of ValuationLevelItem entries its own type, adding no members.
 */
package com.sina.ggt.httpprovider.data.diagnosis

class ValuationLevel : ArrayList<ValuationLevelItem>()
