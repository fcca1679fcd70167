/*
 * Result of an image upload: a status code, optional data and an error message.
 */
package com.sina.ggt.httpprovider.data.ai

class AiUploadImageResult {
        var code = 0
        var data: UploadData? = null
        var errorMessage = ""
}
