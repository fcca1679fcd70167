/*
 * Generic holder pairing a Long date with a list of T entries.
 */
package com.sina.ggt.httpprovider.data.simulateStock

data class ProceedData<T>(var date: Long, var rankDTOList: List<T>)
