/*
 * Decodes JSON strings into CommentCourse or LinkRoom with a fresh Gson instance. Any exception
 * thrown while parsing is printed and turns into null.
 */
package com.sina.ggt.httpprovider.data

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

fun parseCourse(contentJsonStr: String?): CommentCourse? {
    var courseList: CommentCourse? = null
    try {
        // Gson returns null for a null input string.
        courseList = Gson().fromJson(contentJsonStr, object : TypeToken<CommentCourse>() {

        }.type)
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
    return courseList
}

fun filterCourse(contentJsonStr: String?): Boolean {
    // A null or unparsable course counts as false.
    return parseCourse(contentJsonStr)?.filterCourse() ?: false
}

fun parseLinkRoom(linkRoom: String?): LinkRoom? {
    var list: LinkRoom? = null
    try {
        list = Gson().fromJson(linkRoom, object : TypeToken<LinkRoom>() {

        }.type)
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
    return list
}
