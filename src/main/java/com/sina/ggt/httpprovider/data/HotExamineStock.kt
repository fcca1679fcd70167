package com.sina.ggt.httpprovider.data

/**
 * A stock of the hot AI examination list.
 */
class HotExamineStock {
    var name: String? = null
}
