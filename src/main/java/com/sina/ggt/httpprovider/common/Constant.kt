/*
 * Distinct integer codes for four load states: success, progress, empty and error.
 */
package com.sina.ggt.httpprovider.common

const val LOAD_STATE_SUCCESS = 0
const val LOAD_STATE_PROGRESS = 1
const val LOAD_STATE_EMPTY = 2
const val LOAD_STATE_ERROR = 3
