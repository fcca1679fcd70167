/*
 * Holds a company's supplier, customer, competitor, equity and management results with an update
 * time, and every field has a default.
 */
package com.sina.ggt.httpprovider.data.diagnosis

data class EventCompanyModel(
    val updateTime: Long = 0,
    val supplierResult: List<SupplierModel>? = null,
    val customerResult: List<SupplierModel>? = null,
    val competitiveResult: List<CompetitiveResultModel>? = null,
    val equityResult: List<EquityResultModel>? = null,
    val managementResult: ManagementResultModel? = null
)
