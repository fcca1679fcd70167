/*
 * Groups a list of questions under a category code and its display name.
 */
package com.sina.ggt.httpprovider.data.ai

import java.util.ArrayList

class HotQuestion {
    var category: String? = null
    var categoryName: String? = null
    var questions: ArrayList<Questions>? = null

    /**
     * Each entry carries one question's name, its flags kept as strings, its application codes,
     * and its creation and update times and users; every field is nullable and starts as null.
     */
    class Questions {
        var applicationCodes: ArrayList<String>? = null
        var category: String? = null
        var createTime: Long? = null
        var createUser: String? = null
        var id: Int? = null
        var isExample: String? = null
        var isHot: String? = null
        var isKeyword: String? = null
        var name: String? = null
        var updateTime: Long? = null
    }
}
