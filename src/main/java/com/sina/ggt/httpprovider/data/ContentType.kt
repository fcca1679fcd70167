package com.sina.ggt.httpprovider.data

/**
 * Kind of content of a recommended item; a live room not yet classified is UNKNOWN.
 */
enum class ContentType {
    UNKNOWN
}
