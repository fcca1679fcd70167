package com.nortevio.ytxemotionkeyboard.systemui;

import com.nortevio.ytxemotionkeyboard.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The emoji of the keyboard. Each drawable named emotion_NAME is the emoji written ":NAME:" in
 * the text (the form PatternTextView looks for). There is one emoji set; the set type the callers
 * pass selects it.
 */
public class EmojiDataSource {
    private static final String PREFIX = "emotion_";
    private static ArrayList<String> emojiList;

    /** Every emoji, in the form it is written in the text, in name order. */
    public static synchronized ArrayList<String> getEmojiList() {
        if (emojiList == null) {
            emojiList = new ArrayList<>();
            for (Field field : R.drawable.class.getFields()) {
                if (field.getName().startsWith(PREFIX)) {
                    emojiList.add(":" + field.getName().substring(PREFIX.length()) + ":");
                }
            }
            Collections.sort(emojiList);
        }
        return new ArrayList<>(emojiList);
    }

    /** The drawable of an emoji (":NAME:" or NAME), 0 when there is none. */
    public static int getResourceId(int type, String emoji) {
        int resId = getEmojiResId(type, emoji);
        return resId == -1 ? 0 : resId;
    }

    /** The drawable of an emoji (":NAME:" or NAME), -1 when there is none. */
    public static int getEmojiResId(int type, String emoji) {
        if (emoji == null) return -1;
        String name = emoji;
        if (name.length() > 1 && name.startsWith(":") && name.endsWith(":")) {
            name = name.substring(1, name.length() - 1);
        }
        try {
            return R.drawable.class.getField(PREFIX + name).getInt(null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return -1;
        }
    }
}
