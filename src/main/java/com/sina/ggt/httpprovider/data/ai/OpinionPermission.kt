/*
 * Records a permission for a function and group, with start and end times kept as strings.
 */
package com.sina.ggt.httpprovider.data.ai

class OpinionPermission {
    var func: String? = null
    var group: String? = null
    var startTime: String? = null
    var endTime: String? = null
    var permission: String? = null
}
