/*
 * Reports null and empty lists alike as empty.
 */
@file:JvmName("ListUtil")

package com.sina.ggt.skin.util

/**
 * list辅助类
 */

/**
 * 判断list是否为空
 */
fun <T> isSafeEmpty(list: List<T>?): Boolean {
    return list?.isEmpty() ?: true
}
