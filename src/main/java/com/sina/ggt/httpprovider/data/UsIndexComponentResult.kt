/*
 * Response envelope whose result field wraps the component list data.
 */
package com.sina.ggt.httpprovider.data

data class UsIndexComponentResult(val result: Result<UsIndexComponentData>)
