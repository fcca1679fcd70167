/*
 * Holds a single nullable question string, which stays null until it is set.
 */
package com.sina.ggt.httpprovider.data.ai

class RecommendElement {

    var question: String? = null
}
