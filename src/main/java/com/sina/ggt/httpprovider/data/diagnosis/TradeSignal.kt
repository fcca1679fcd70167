/*
 * Gives a list of trade signal items its own type, with all ArrayList behaviour.
 */
package com.sina.ggt.httpprovider.data.diagnosis

class TradeSignal : ArrayList<TradeSignalItem>()
