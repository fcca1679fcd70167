/*
 * Holds a single nullable text value.
 */
package com.sina.ggt.httpprovider.data.ai

class PlainTextElement {
    var text:String? = null
}
