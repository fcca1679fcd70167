/*
 * Holds a course attached to a comment, with every field nullable and defaulting to empty or 0,
 * and builds a short display label from it.
 */
package com.sina.ggt.httpprovider.data

data class CommentCourse(
        val appCode:String? = "",
        val courseNo:String? = "",
        val courseName:String? = "",
        val courseSubNo:String? = "",
        val contentSubName:String? = "",
        val coverImage:String? = "",
        val description:String? = "",
        val type:Int? = 0
){
    fun filterCourse():Boolean{
        // Returns true only for this exact app code; a null appCode gives false.
        return "com.soltetec.uranus" == appCode
    }

    /**
     * 评论相关的课程
     * [课程]xxxxxx
     */
    fun getSimplifyShowStr():String{
        // Courses show courseName and other types show contentSubName, with null becoming empty.
        // For example, type 1 with contentSubName "A" gives "[课程]A".
        return "[课程]${if (isCourse()){
            courseName ?: ""
        }else{
            contentSubName ?: ""
        }}"
    }

    /**
     * 是否是课程
     */
    fun isCourse():Boolean{
        // Any type except 1, including null, counts as a course.
        return  type == null || type != 1
    }
}
