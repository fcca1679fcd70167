package com.sina.ggt.httpprovider.data.diagnosis

/**
 * @Description 管理层信息
 */

data class ManagementResultModel (
        val director: List<DirectorModel>? = null,
        val supervisors: List<DirectorModel>? = null,
        val business: List<DirectorModel>? = null
)
