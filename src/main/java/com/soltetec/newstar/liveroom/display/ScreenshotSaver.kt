/*
 * Decodes a drawable resource into a bitmap, saves it under a fixed file name through BitmapUtils
 * and returns the file's absolute path. It returns null when saving throws or produces no file.
 */
package com.soltetec.newstar.liveroom.display

import android.content.Context
import android.graphics.BitmapFactory
import com.nortevio.support.core.utils.BitmapUtils
import java.io.File

class ScreenshotSaver {

    companion object {
        fun saveResourceScreenshot(context: Context, resourceId: Int): String? {
            var screenShotFile: File? = null
            val bitmap = BitmapFactory.decodeResource(context.resources, resourceId)
            try {
                screenShotFile = BitmapUtils.saveBitmapToFile(context, bitmap, "living_room_screen_shot")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            var screenShotUrl: String? = null
            if (null != screenShotFile) {
                screenShotUrl = screenShotFile.absolutePath
            }
            return screenShotUrl
        }
    }
}
