// Stand-in for PictureSelector 2.x (com.luck.picture.lib): manager.UCropManager.ofCrop. There is no crop screen here: each image is passed
// on whole (its cut path is its own file), returned to the activity's onActivityResult as
// "com.yalantis.ucrop.OutputUriList", as the crop screen would after the user kept the full image.
package com.luck.picture.lib.manager;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;

import com.yalantis.ucrop.model.CutInfo;

import java.util.ArrayList;

public final class UCropManager {
    public static final int REQUEST_MULTI_CROP = 609;
    public static final String EXTRA_OUTPUT_URI_LIST = "com.yalantis.ucrop.OutputUriList";

    private UCropManager() {
    }

    public static void ofCrop(Activity activity, ArrayList<CutInfo> list) {
        ArrayList<CutInfo> result = new ArrayList<>();
        for (CutInfo info : list) {
            String source = info.getRealPath() != null ? info.getRealPath() : info.getPath();
            info.setCutPath(source);
            info.setCut(true);
            result.add(info);
        }
        Intent data = new Intent().putExtra(EXTRA_OUTPUT_URI_LIST, result);
        PendingIntent pending = activity.createPendingResult(REQUEST_MULTI_CROP, data, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        try {
            pending.send(Activity.RESULT_OK);
        } catch (PendingIntent.CanceledException e) {
            throw new IllegalStateException(e);
        }
    }
}
