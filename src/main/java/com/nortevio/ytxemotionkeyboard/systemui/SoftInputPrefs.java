/*
 * Stores and reads soft keyboard heights as ints through EmotionKeyboardRouter under a fixed name.
 * It keeps separate keys for portrait and landscape, and a second pair of keys for a live room.
 * Each save or get method picks its key from the orientation flag and then delegates to putInt or
 * getInt.
 */
package com.nortevio.ytxemotionkeyboard.systemui;

import com.nortevio.ytxemotionkeyboard.routeservice.EmotionKeyboardRouter;

public class SoftInputPrefs {
    private static final String SOFT_INPUT_HEIGHT_PORTRAIT = "soft_input_height_portrait";
    private static final String SOFT_INPUT_HEIGHT_LANDSCAPE = "soft_input_height_land";

    private static final String LIVE_ROOM_SOFT_INPUT_HEIGHT_PORTRAIT = "live_room_soft_input_height_portrait";
    private static final String LIVE_ROOM_SOFT_INPUT_HEIGHT_LANDSCAPE = "live_room_soft_input_height_land";

    /**
     * Passed as the first argument of every router call in this class.
     */
    private static final String CROSS_BUSINESS_NAME = "EmotionKeyboard";

    public static void putInt(String key, int value) {
        EmotionKeyboardRouter.putInt(CROSS_BUSINESS_NAME, key, value);
    }

    public static int getInt(String key) {
        return EmotionKeyboardRouter.getInt(CROSS_BUSINESS_NAME, key);
    }

    /**
     * 保存软键盘高度
     *
     * @param softInputHeight
     *         软键盘高度
     */
    public static void saveSoftInputHeight(int softInputHeight, boolean portrait) {
        // True selects the portrait key and false selects the landscape key.
        putInt(portrait ? SOFT_INPUT_HEIGHT_PORTRAIT : SOFT_INPUT_HEIGHT_LANDSCAPE, softInputHeight);
    }

    /**
     * 获取软键盘高度
     *
     * @return int soft input height
     */
    public static int getSoftInputHeight(boolean portrait) {
        // What this returns for a key that was never saved is decided by the router.
        return getInt(portrait ? SOFT_INPUT_HEIGHT_PORTRAIT : SOFT_INPUT_HEIGHT_LANDSCAPE);
    }

    /**
     * 保存直播间软键盘高度
     *
     * @param softInputHeight
     *         软键盘高度
     */
    public static void saveLiveRoomSoftInputHeight(int softInputHeight, boolean portrait) {
        // Uses its own pair of keys, so these heights do not share keys with the general ones.
        putInt(portrait ? LIVE_ROOM_SOFT_INPUT_HEIGHT_PORTRAIT : LIVE_ROOM_SOFT_INPUT_HEIGHT_LANDSCAPE,
            softInputHeight);
    }

    /**
     * 获取直播间软键盘高度
     *
     * @return int soft input height
     */
    public static int getLiveRoomSoftInputHeight(boolean portrait) {
        return getInt(portrait ? LIVE_ROOM_SOFT_INPUT_HEIGHT_PORTRAIT : LIVE_ROOM_SOFT_INPUT_HEIGHT_LANDSCAPE);
    }
}
