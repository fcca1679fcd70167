/*
 * Wraps a nullable list of HotQuestion items in data, which stays null until it is assigned.
 */
package com.sina.ggt.httpprovider.data.ai

import java.util.ArrayList

class HotQuestionResult {

    var data :ArrayList<HotQuestion>? = null
}
