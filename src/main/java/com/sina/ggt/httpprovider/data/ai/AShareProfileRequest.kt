/*
 * Request body carrying one nullable Ei value, taken straight from the constructor argument.
 */
package com.sina.ggt.httpprovider.data.ai

class AShareProfileRequest(ei: String?) {

    var Ei: String? = ei

}
