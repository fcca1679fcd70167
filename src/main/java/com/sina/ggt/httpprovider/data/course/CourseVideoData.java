/*
 * Holds a video's cover URL, playback URL and duration as a double.
 */
package com.sina.ggt.httpprovider.data.course;

public class CourseVideoData {
    public String coverURL;
    public String url;
    public double duration;
}
