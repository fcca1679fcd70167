/*
 * Search parameters; paging defaults to page 1 with 20 items per page.
 */
package com.sina.ggt.httpprovider.data.matter

data class TuyereSearchBean(
        var subjectCode: String? = "",
        var pageNo: Int? = 1,
        var pageSize: Int? = 20,
        var keyWord: String?="",
        var serverId: String?=""

)
