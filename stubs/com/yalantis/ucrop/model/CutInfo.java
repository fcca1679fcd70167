// Stand-in for the uCrop fork of PictureSelector: model.CutInfo, one image to crop and its result.
package com.yalantis.ucrop.model;

import java.io.Serializable;

/**
 * Holds only these fields; the library's CutInfo also carries crop offsets, the result aspect
 * ratio and more.
 */
public class CutInfo implements Serializable {
    private long id;
    private String path;
    private String cutPath;
    private String realPath;
    private String mimeType;
    private long duration;
    private int imageWidth;
    private int imageHeight;
    private boolean isCut;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getCutPath() { return cutPath; }
    public void setCutPath(String cutPath) { this.cutPath = cutPath; }
    public String getRealPath() { return realPath; }
    public void setRealPath(String realPath) { this.realPath = realPath; }
    public String getMimeType() { return mimeType; }
    public void setMimeType(String mimeType) { this.mimeType = mimeType; }
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
    public int getImageWidth() { return imageWidth; }
    public void setImageWidth(int imageWidth) { this.imageWidth = imageWidth; }
    public int getImageHeight() { return imageHeight; }
    public void setImageHeight(int imageHeight) { this.imageHeight = imageHeight; }
    public boolean isCut() { return isCut; }
    public void setCut(boolean cut) { isCut = cut; }
}
