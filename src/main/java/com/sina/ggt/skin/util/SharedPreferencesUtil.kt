/*
 * Adds SharedPreferences helpers: edit runs a caller's block on one editor, then applies or
 * commits it, and find reads a key typed by its default's runtime class. Long, String, Int,
 * Boolean and Float defaults use the matching getter; any other default, null included, is
 * Java-serialized into a URL-encoded string passed as the getString default, and the string
 * returned is deserialized back.
 */
@file:JvmName("SharedPreferencesUtil")

package com.sina.ggt.skin.util

import android.content.SharedPreferences
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.net.URLDecoder
import java.net.URLEncoder

/**
 * Sp 扩展insert 函数
 *
 * @param commit 默认为 apply，想用 commit 传递参数
 */
fun SharedPreferences.edit(commit: Boolean = false, action: (SharedPreferences.Editor) -> Unit) {
    val editor = edit()
    action(editor)
    // commit writes synchronously and reports success; apply returns at once and writes in the
    // background.
    if (commit) {
        editor.commit()
    } else {
        editor.apply()
    }
}

/**
 *
 * sp 扩展get函数
 */
fun <A : Any?> SharedPreferences.find(name: String, default: A): A = when (default) {
    is Long -> getLong(name, default) as A
    is String -> getString(name, default) as A
    is Int -> getInt(name, default) as A
    is Boolean -> getBoolean(name, default) as A
    is Float -> getFloat(name, default) as A
    else -> {
        val string = serialize(default)
        deSerialization<A>(getString(name, string)!!)
    }
}

// 反序列化
private fun <A : Any?> deSerialization(serialized: String) : A {

    val redStr = URLDecoder.decode(serialized, "UTF-8")

    // ISO-8859-1 maps each char to exactly one byte, so this undoes the byte-to-char step in
    // serialize.
    val byteArrayInputStream = ByteArrayInputStream(redStr.toByteArray(charset("ISO-8859-1")))
    val objectInputStream = ObjectInputStream(byteArrayInputStream)
    val obj = objectInputStream.readObject()
    objectInputStream.close()
    byteArrayInputStream.close()
    return obj as A
}

/**
 * 序列化对象
 *
 * @param <A> 对象类型
 * @return 序列化后的字符串
 */
private fun <A> serialize(`object`: A): String {
    val byteArrayOutputStream = ByteArrayOutputStream()
    val objectOutputStream = ObjectOutputStream(byteArrayOutputStream)
    objectOutputStream.writeObject(`object`)
    var serStr = byteArrayOutputStream.toString("ISO-8859-1")
    serStr = URLEncoder.encode(serStr, "UTF-8")
    objectOutputStream.close()
    byteArrayOutputStream.close()
    return serStr
}
