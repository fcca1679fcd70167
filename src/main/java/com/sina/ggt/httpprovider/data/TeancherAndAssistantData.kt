/*
 * Groups live-room teacher and assistant lists; each stays null until assigned.
 */
package com.sina.ggt.httpprovider.data

import java.util.ArrayList

class TeancherAndAssistantData {
    var teachers : ArrayList<LiveRoomTeacherInfo>? = null
    var assistants: ArrayList<AssistantInfo>? = null
}
