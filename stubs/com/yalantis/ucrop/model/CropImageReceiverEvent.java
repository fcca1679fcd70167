// Stand-in for the uCrop fork of PictureSelector: model.CropImageReceiverEvent, the EventBus message
// with one page's crop result (page position, output Uri, aspect ratio, crop offset and size).
package com.yalantis.ucrop.model;

import android.net.Uri;

public class CropImageReceiverEvent {
    public final int position;
    public final Uri resultUri;
    public final float aspectRatio;
    public final int offsetX;
    public final int offsetY;
    public final int imageWidth;
    public final int imageHeight;

    public CropImageReceiverEvent(int position, Uri resultUri, float aspectRatio, int offsetX, int offsetY, int imageWidth, int imageHeight) {
        this.position = position;
        this.resultUri = resultUri;
        this.aspectRatio = aspectRatio;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }
}
