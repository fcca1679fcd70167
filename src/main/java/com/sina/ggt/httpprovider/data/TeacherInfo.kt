/*
 * Plain teacher record whose fields all default to empty strings.
 */
package com.sina.ggt.httpprovider.data

data class TeacherInfo(var introduction:String="",var name :String="",var logo :String="",
                       var pop:String="",var id:String ="")
