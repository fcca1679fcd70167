// Stand-in for PictureSelector 2.x (com.luck.picture.lib): config.PictureMimeType, media kinds and MIME checks.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private PictureMimeType() {
    }

    public static int ofAll() { return PictureConfig.TYPE_ALL; }
    public static int ofImage() { return PictureConfig.TYPE_IMAGE; }
    public static int ofVideo() { return PictureConfig.TYPE_VIDEO; }
    public static int ofAudio() { return PictureConfig.TYPE_AUDIO; }

    public static boolean isContent(String path) {
        return path != null && path.startsWith("content://");
    }

    public static boolean isHasVideo(String mimeType) {
        return mimeType != null && mimeType.startsWith("video");
    }

    public static boolean isHasAudio(String mimeType) {
        return mimeType != null && mimeType.startsWith("audio");
    }

    /** The media kind (TYPE_IMAGE / TYPE_VIDEO / TYPE_AUDIO) of a MIME type. */
    public static int getMimeType(String mimeType) {
        if (isHasVideo(mimeType)) return PictureConfig.TYPE_VIDEO;
        if (isHasAudio(mimeType)) return PictureConfig.TYPE_AUDIO;
        return PictureConfig.TYPE_IMAGE;
    }

    static String intentType(int chooseMode) {
        switch (chooseMode) {
            case PictureConfig.TYPE_IMAGE: return "image/*";
            case PictureConfig.TYPE_VIDEO: return "video/*";
            case PictureConfig.TYPE_AUDIO: return "audio/*";
            default: return "*/*";
        }
    }

    public static String typeForIntent(int chooseMode) {
        return intentType(chooseMode);
    }
}
