// Stand-in for PictureSelector 2.x (com.luck.picture.lib): engine.ImageEngine, how the picker screens load thumbnails.
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {
    void loadImage(Context context, String url, ImageView imageView);
}
