/*
 * Holds a count, a replaceable news list and optional subject entries; clsSubject is writable only
 * within this class.
 */
package com.sina.ggt.httpprovider.data

data class NewsInfoList(
    val count: Int,
    var newsList: List<NewsInfo>,
    val videoSubject: NewsSubjectInfo?,
    val vipsSubject: NewsSubjectInfo?) {

    var clsSubject: NewsSubjectInfo? = null
        private set
}
