/*
 * Decodes the live room's staff answer: code and msg beside data, whose teachers and assistants
 * lists share one Teacher shape of photo and name.
 */
package com.sina.ggt.httpprovider.data

/**
 * Teachers and assistants of a live room.
 */
data class TeacherAndAssistantReault(
    val code: Int = 0,
    val msg: String? = null,
    val data: TeacherAndAssistant? = null
) {
    data class TeacherAndAssistant(
        val teachers: List<Teacher>? = null,
        val assistants: List<Teacher>? = null
    )

    data class Teacher(
        val photoUrl: String? = null,
        val teacherName: String? = null
    )
}
