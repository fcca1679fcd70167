/*
 * Declares only a file-private placeholder text constant, set to "- -".
 */
@file:JvmName("UserStrategyDataKt")

package com.sina.ggt.httpprovider.data.multidimensional

private const val PLACEHOLDER = "- -"
