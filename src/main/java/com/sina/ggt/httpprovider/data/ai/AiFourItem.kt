/*
 * Open base class that tracks four independent selected flags, all false at first.
 */
package com.sina.ggt.httpprovider.data.ai

open class AiFourItem {
    var firstSelected = false
    var secondSelected = false
    var thirdSelected = false
    var fourthSelected = false
}
