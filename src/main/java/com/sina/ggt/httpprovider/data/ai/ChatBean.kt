/*
 * Holds one chat answer with its id, text, title, timestamps and usefulness marker.
 */
package com.sina.ggt.httpprovider.data.ai

class ChatBean {
    var answerId: String = ""
    var answer: String = ""
    var createTime: Long = 0
    var updateTime: Long = 0
    var useful: Int = 0 //是否有用
    var title: String = ""
}
