/*
 * Mutable data class collecting the values of a banner request.
 */
package com.sina.ggt.httpprovider.data

/**
 * Only applicationCode, activityStatus, token and activityType are non-null; the other ten fields
 * accept null.
 */
data class BannerParams(
        var applicationCode: String,
        var activityStatus: String,
        var token: String,
        var activityType: String,
        var payStatus: Int?,
        var title: String?,
        var pageSize: Int?,
        var pageNo: Int?,
        var applicationId: Int?,
        var hiddenStatus: String?,
        var showPermission: Int?,
        var position: String?,
        var direction: String?,
        var orderBy: String?)
