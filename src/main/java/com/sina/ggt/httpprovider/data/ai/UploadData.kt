package com.sina.ggt.httpprovider.data.ai

/**
 * 图片id集合
 */
class UploadData {
    /**
     * 图片文件ID，多个文件用逗号分割
     */
    var uploadFiles: String = ""
}
