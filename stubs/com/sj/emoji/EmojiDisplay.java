// Stand-in for the XhsEmoticonsKeyboard emoji module: com.sj.emoji.EmojiDisplay.spannableFilter(context,
// spannable, fontSize). Unicode emoji are left to the platform
// font here, so the text comes back as it went in.
package com.sj.emoji;

import android.content.Context;
import android.text.Spannable;

public class EmojiDisplay {
    public static Spannable spannableFilter(Context context, Spannable spannable, int fontSize) {
        return spannable;
    }
}
