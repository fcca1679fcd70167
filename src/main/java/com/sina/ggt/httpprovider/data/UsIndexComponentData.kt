/*
 * Wraps the list of index components carried as a response payload.
 */
package com.sina.ggt.httpprovider.data

data class UsIndexComponentData(val data: List<UsIndexComponent>)
