/*
 * Shared string keys for column and course values. JvmName sets the Java class name for these
 * constants.
 */
@file:JvmName("ColumnCodeKt")

package com.sina.ggt.httpprovider.data.headline

const val COLUMN_CODE = "column_code"
const val COLUMN_INFO="column_info"

const val COLUMN_NAME = "column_name"

const val COURSE_NO="course_no"
const val COURSE_PAYMENT="course_payment"
