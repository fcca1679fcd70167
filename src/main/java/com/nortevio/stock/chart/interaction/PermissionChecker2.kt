/*
 * Answers whether one Permission2 is granted; DefaultPermissionChecker implements it with a fixed
 * list.
 */
package com.nortevio.stock.chart.interaction

interface PermissionChecker2{
    fun hasPermission(permission: Permission2): Boolean
}
