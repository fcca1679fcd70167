// Stand-in for the uCrop fork of PictureSelector: callback.BitmapCropCallback, the result of GestureCropImageView.cropAndSaveImage.
package com.yalantis.ucrop.callback;

import android.net.Uri;

import androidx.annotation.NonNull;

public interface BitmapCropCallback {
    void onBitmapCropped(@NonNull Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight);

    void onCropFailure(@NonNull Throwable t);
}
