package com.soltetec.newstar.support.utils;

import com.soltetec.newstar.R;

import java.util.LinkedHashMap;

/**
 * The emoticons of the chat keyboard: the code written into the text, in brackets, and its
 * image, in the order the keyboard pages show them.
 */
public class EmoticonMap {

    public static final LinkedHashMap<String, Integer> EMOTICONS = new LinkedHashMap<>();

    static {
        EMOTICONS.put("[微笑]", R.drawable.emotion_weixiao);
    }
}
