/*
 * Holds one analysis item: a reason text, float score and weight, sector and dimension, all
 * nullable.
 */
package com.sina.ggt.httpprovider.data.ai

class BaseAnalysis(
    var reason:String?=null,
    var scores:Float? =null,
    var sector:String? =null,
    var weight:Float? = null,
    var dimension:String? = null
)
