/*
 * Holds a stock's name, market and code, all mutable and non-null.
 */
package com.sina.ggt.httpprovider.data.js

data class GodEyeStock(var name:String,var market:String,var code:String)
