package com.soltetec.newstar.support.utils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Bodies of multipart uploads: plain-text fields and image file parts.
 */
public class MultipartUtils {

    /** A text field of a multipart request. */
    public static RequestBody createTextBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /** The image file at filePath as a form-data part named name, sent under the file's name. */
    public static MultipartBody.Part createImagePart(String name, String filePath) {
        File file = new File(filePath);
        RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
        return MultipartBody.Part.createFormData(name, file.getName(), body);
    }
}
